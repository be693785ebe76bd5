package com.dalterix.dravirex.activity;

/**
 * Implemented by the unit pager: a page that has finished reading its text aloud asks it to move
 * on after the given pause.
 */
public interface SwipeClickListener {
    /**
     * position is the pager index of the page that finished.
     */
    void onTTSDone(int position, int delayMillis);
}
