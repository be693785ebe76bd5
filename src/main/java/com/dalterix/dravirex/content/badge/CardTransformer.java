package com.dalterix.dravirex.content.badge;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks and fades the badge cards beside the centred one, so the centred card stands out while
 * its neighbours peek in.
 */
public class CardTransformer implements ViewPager.PageTransformer {
    private static final float SIDE_SCALE = 0.8f;
    private static final float SIDE_ALPHA = 0.5f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // The pager's side padding shifts every position by the padding's share of the page
        // width; removing it puts the centred card at 0.
        ViewPager pager = (ViewPager) page.getParent();
        int clientWidth = pager.getMeasuredWidth() - pager.getPaddingLeft() - pager.getPaddingRight();
        // Before layout the width is 0; the offset is then 0, which avoids dividing by zero.
        float offset = clientWidth > 0 ? (float) pager.getPaddingLeft() / clientWidth : 0;
        // Example: measured width 1200, padding 100 on each side, client width 1000, offset 0.1. A
        // neighbour at 1.1 gets distance 1, scale 0.8 and alpha 0.5; at 0.6 it gets scale 0.9 and
        // alpha 0.75.
        float distance = Math.min(1f, Math.abs(position - offset));
        // Distance is capped at 1, so farther cards never go below 0.8 scale or 0.5 alpha.
        float scale = 1 - (1 - SIDE_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1 - (1 - SIDE_ALPHA) * distance);
    }
}
