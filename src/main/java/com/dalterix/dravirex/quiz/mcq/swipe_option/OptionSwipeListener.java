package com.dalterix.dravirex.quiz.mcq.swipe_option;

import android.view.View;

/**
 * Told when an option's thumb has been swiped fully across; tag is the option's 1-based number.
 */
public interface OptionSwipeListener {

    /**
     * The tag counts from 1, so the third option reports 3. Subtract one before indexing a list.
     */
    void onOptionSwipe(View view, int tag);
}
