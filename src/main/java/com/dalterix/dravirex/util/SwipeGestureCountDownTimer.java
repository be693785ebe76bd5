package com.dalterix.dravirex.util;

import android.os.CountDownTimer;

/**
 * A countdown that remembers the pager page it was started on, so the finished timer can tell
 * whether the user is still on that page.
 */
public abstract class SwipeGestureCountDownTimer extends CountDownTimer {
    /**
     * Fixed when the timer is created. Compare it with the pager's current page when the timer
     * finishes.
     */
    protected final int pageNo;

    public SwipeGestureCountDownTimer(int pageNo, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.pageNo = pageNo;
    }
}
