package com.dravirex.viewmodel.pojo;

import java.io.Serializable;

/**
 * A sub-topic in a topic's strip, with the user's completion and its lock and replay flags.
 */
public class SubTopic implements Serializable {

    private int id;
    private String name;
    private String image_url;
    /**
     * The three flags are independent. Only completed can change after construction.
     */
    private boolean completed, locked, replay;

    public SubTopic(int id, String name, String imageUrl, boolean completed, boolean locked, boolean replay) {
        this.id = id;
        this.name = name;
        this.image_url = imageUrl;
        this.completed = completed;
        this.locked = locked;
        this.replay = replay;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    public boolean isCompleted() {
        return completed;
    }

    /**
     * The only mutable state here, so a sub-topic can be marked completed after it was read.
     */
    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Whether a completed sub-topic may be opened again.
     */
    public boolean isReplay() {
        return replay;
    }
}
