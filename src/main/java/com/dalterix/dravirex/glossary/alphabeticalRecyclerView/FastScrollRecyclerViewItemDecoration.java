/*
 * Draws an index bar of section labels over the right edge of a RecyclerView and scrolls the list
 * when the bar is touched. Labels and positions are read from the adapter's
 * FastScrollRecyclerViewInterface map on every draw and touch, so map changes show without
 * rebuilding the decoration. Drawing and touch both divide the view's height evenly among the
 * labels.
 */
package com.dalterix.dravirex.glossary.alphabeticalRecyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.dravirex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Draws the section labels of a FastScrollRecyclerViewInterface adapter as an index bar along the
 * right edge of the list. Touching a label scrolls the list to the first item of its section;
 * labels of empty sections are dimmed and do nothing.
 */
public class FastScrollRecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth;
    private final int activeColor;
    private final int emptyColor;
    /**
     * Remembers which RecyclerView already has the touch listener, so repeated draws do not add it
     * again.
     */
    private RecyclerView attachedTo;

    public FastScrollRecyclerViewItemDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 24 dp in pixels; at density 2 the bar is 48 px wide, and the same width decides which
        // touches the listener takes.
        barWidth = 24 * density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
        activeColor = ContextCompat.getColor(context, R.color.sk_colorPrimary);
        emptyColor = ContextCompat.getColor(context, R.color.sk_light_gray);
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (attachedTo != parent) {
            attachedTo = parent;
            parent.addOnItemTouchListener(new IndexTouchListener());
        }
        List<String> sections = sections(parent);
        float height = sectionHeight(parent, sections.size());
        HashMap<String, Integer> mapIndex = mapIndex(parent);
        for (int i = 0; i < sections.size(); i++) {
            // A negative position marks a section with no items, drawn in the dimmed color.
            textPaint.setColor(mapIndex.get(sections.get(i)) < 0 ? emptyColor : activeColor);
            // Centered in the bar, with the baseline a third of the text size below the slot's
            // middle to roughly center the glyphs.
            canvas.drawText(sections.get(i), parent.getWidth() - barWidth / 2,
                    height * i + height / 2 + textPaint.getTextSize() / 3, textPaint);
        }
    }

    private static HashMap<String, Integer> mapIndex(RecyclerView parent) {
        if (parent.getAdapter() instanceof FastScrollRecyclerViewInterface) {
            HashMap<String, Integer> mapIndex = ((FastScrollRecyclerViewInterface) parent.getAdapter()).getMapIndex();
            if (mapIndex != null) {
                return mapIndex;
            }
        }
        // With no suitable adapter or a null map, an empty map makes the bar draw nothing and take
        // no touches.
        return new HashMap<>();
    }

    private static List<String> sections(RecyclerView parent) {
        return new ArrayList<>(mapIndex(parent).keySet());
    }

    private static float sectionHeight(RecyclerView parent, int count) {
        return count == 0 ? 0 : (float) parent.getHeight() / count;
    }

    /**
     * Takes the touches that land on the index bar and scrolls to the touched section.
     */
    private class IndexTouchListener extends RecyclerView.SimpleOnItemTouchListener {

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView parent, @NonNull MotionEvent e) {
            // Only touches inside the bar's width are taken, and only when there is a label.
            // Returning true sends the rest of the gesture to onTouchEvent, so dragging along the
            // bar keeps scrolling and scrollTo never sees an empty list.
            boolean onBar = e.getX() >= parent.getWidth() - barWidth && !sections(parent).isEmpty();
            if (onBar) {
                scrollTo(parent, e.getY());
            }
            return onBar;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView parent, @NonNull MotionEvent e) {
            scrollTo(parent, e.getY());
        }

        private void scrollTo(RecyclerView parent, float y) {
            List<String> sections = sections(parent);
            // For a 1200 px list with 24 labels each slot is 50 px, so y = 130 gives index 2, the
            // third label; the clamp keeps a drag above or below the view on the first or last
            // label.
            int index = (int) (y / sectionHeight(parent, sections.size()));
            Integer position = mapIndex(parent).get(sections.get(Math.max(0, Math.min(sections.size() - 1, index))));
            if (position != null && position >= 0 && parent.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) parent.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        }
    }
}
