package com.dalterix.dravirex.content.active_content;

/**
 * Image load state of an active-content page (0 nothing yet, 1 loading, 2 loaded, 3 failed) and
 * whether its entry animation may play. The setters change this object and return it, so callers
 * can post the same instance again.
 */
public class ActiveContentStatus {
    /**
     * Starts at 0, nothing yet, until a setter runs.
     */
    private int imageLoadStatus;
    private boolean playAnimation;

    public int getImageLoadStatus() {
        return imageLoadStatus;
    }

    public ActiveContentStatus setImageLoadStatus(int imageLoadStatus) {
        this.imageLoadStatus = imageLoadStatus;
        return this;
    }

    public boolean isPlayAnimation() {
        return playAnimation;
    }

    /**
     * playAnimation starts false, so the animation waits until this sets it.
     */
    public ActiveContentStatus setPlayAnimation(boolean playAnimation) {
        this.playAnimation = playAnimation;
        return this;
    }
}
