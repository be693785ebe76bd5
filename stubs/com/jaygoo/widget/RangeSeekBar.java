package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for jaygoo's RangeSeekBar (not served), with one thumb: a track from the range's
 * minimum to its maximum, marked at each step, on which the thumb is dragged and snaps to the
 * nearest step. The thumb's indicator text is drawn above it.
 */
public class RangeSeekBar extends View {

    /**
     * In this stub the thumb object holds nothing but the indicator text, while the library's
     * thumb also keeps its look and its state.
     */
    private final SeekBar leftSeekBar = new SeekBar(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float min;
    private float max = 100;
    private int steps;
    private float value;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        // Unlike the library, this stub reads none of the bar's own layout attributes, such as
        // range, steps or mode, so a bar set up only in XML keeps the range 0 to 100 with no
        // steps.
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
    }

    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        value = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public void setSteps(int steps) {
        this.steps = steps;
        invalidate();
    }

    public void setProgress(float value) {
        this.value = snap(value);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, this.value, this.value, false);
        }
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float snap(float value) {
        value = Math.max(min, Math.min(max, value));
        if (steps <= 0 || max <= min) {
            return value;
        }
        float step = (max - min) / steps;
        return min + Math.round((value - min) / step) * step;
    }

    private float trackStart() {
        return 16 * density;
    }

    private float trackLength() {
        return Math.max(1, getWidth() - 2 * trackStart());
    }

    private float xOf(float value) {
        return trackStart() + (max > min ? (value - min) / (max - min) : 0) * trackLength();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (56 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() * 2 / 3f;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(4 * density);
        canvas.drawLine(trackStart(), y, trackStart() + trackLength(), y, paint);
        for (int i = 0; steps > 0 && i <= steps; i++) {
            canvas.drawCircle(xOf(min + (max - min) * i / steps), y, 3 * density, paint);
        }
        paint.setColor(0xFF1E5AA8);
        canvas.drawCircle(xOf(value), y, 10 * density, paint);
        if (leftSeekBar.getIndicatorText() != null) {
            canvas.drawText(leftSeekBar.getIndicatorText(), xOf(value), y - 16 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                float touched = snap(min + (event.getX() - trackStart()) / trackLength() * (max - min));
                if (touched != value) {
                    value = touched;
                    invalidate();
                    if (listener != null) {
                        listener.onRangeChanged(this, value, value, true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return true;
        }
    }
}
