package com.dalterix.dravirex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose touch swipes can be turned off for each direction: a left swipe goes back to
 * the previous page (the finger moves right), a right swipe goes on to the next page. Only touch
 * drags are blocked; setCurrentItem still moves either way.
 */
public class CustomSwipeViewPager extends ViewPager {

    private boolean left_swipe_enabled = true;
    private boolean right_swipe_enabled = true;
    private float downX;

    public CustomSwipeViewPager(Context context) {
        super(context);
    }

    public CustomSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeft_swipe_enabled(boolean left_swipe_enabled) {
        this.left_swipe_enabled = left_swipe_enabled;
    }

    public void setRight_swipe_enabled(boolean right_swipe_enabled) {
        this.right_swipe_enabled = right_swipe_enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When a move is blocked, the ViewPager never sees the event, so it cannot start a drag.
        return isSwipeAllowed(ev) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isSwipeAllowed(ev) && super.onTouchEvent(ev);
    }

    /**
     * A move is let through only in an enabled direction, measured from where the finger went
     * down.
     */
    private boolean isSwipeAllowed(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Both intercept and touch record the down position, so whichever one gets the down
            // sets it.
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            // dx > 0 means the finger moves right, towards the previous page. dx < 0 needs the
            // right flag. A zero dx passes.
            return dx > 0 ? left_swipe_enabled : dx >= 0 || right_swipe_enabled;
        }
        // Down, up and other events pass unless both directions are off.
        return left_swipe_enabled || right_swipe_enabled;
    }
}
