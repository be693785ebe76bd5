package com.dalterix.dravirex.events;

/**
 * Names the pager position swiped to, so poster pages at other positions stop speaking.
 */
public class PosterSwipeEvent {
    private final int curPosition;

    /**
     * The pager position swiped to. Poster pages at any other position stop.
     */
    public PosterSwipeEvent(int curPosition) {
        this.curPosition = curPosition;
    }

    public int getCurPosition() {
        return curPosition;
    }
}
