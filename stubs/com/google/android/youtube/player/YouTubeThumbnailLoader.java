package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's thumbnail loader (a jar no registry serves).
 */
public interface YouTubeThumbnailLoader {
    void setVideo(String videoId);
}
