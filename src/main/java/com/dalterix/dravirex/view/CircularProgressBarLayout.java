/*
 * Draws itself on top of the FrameLayout. Each setter stores its value and invalidates the view.
 * onDraw then fits a square ring into the width or into the height left after the label line,
 * whichever is smaller. It paints a gray full circle, then an accent arc clockwise from the top
 * for the progress, the centre text, and the start and end labels under the ring's left and right
 * edges.
 */
package com.dalterix.dravirex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.dalterix.dravirex.R;

/**
 * A ring that fills with the progress (0 to 100), a text at its centre and the values of the
 * ring's start and end below it.
 */
public class CircularProgressBarLayout extends FrameLayout {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;
    private String centerTopText = "";
    private String progressStartText = "";
    private String progressEndText = "";

    public CircularProgressBarLayout(Context context) {
        this(context, null);
    }

    public CircularProgressBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this the ring and texts would never be
        // drawn.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // Sizes are in dp scaled by screen density, so 8 dp is 16 px at density 2.
        ringPaint.setStrokeWidth(8 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(ContextCompat.getColor(context, R.color.sk_muted_black));
        textPaint.setTextSize(14 * density);
    }

    public void setCenterTopText(String centerTopText) {
        this.centerTopText = centerTopText;
        invalidate();
    }

    /**
     * Values outside 0 to 100 are drawn as an empty or a full ring.
     */
    public void setProgress(int progress) {
        // Example: 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgressStartText(String progressStartText) {
        this.progressStartText = progressStartText;
        invalidate();
    }

    public void setProgressEndText(String progressEndText) {
        this.progressEndText = progressEndText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = textPaint.getTextSize() * 1.5f;
        // Leaves one and a half text sizes below for the labels and one stroke width so the stroke
        // is not clipped. Example: 300 by 300 with text 28 and stroke 16 gives min(300, 258) - 16
        // = 242.
        float size = Math.min(getWidth(), getHeight() - textHeight) - ringPaint.getStrokeWidth();
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2;
        // Half the stroke lies outside the oval, so this offset keeps the top edge inside the
        // view.
        float top = ringPaint.getStrokeWidth() / 2;
        ring.set(left, top, left + size, top + size);
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.sk_light_gray));
        canvas.drawArc(ring, 0, 360, false, ringPaint);
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.sk_colorAccent));
        // Starts at -90 degrees, the top, and sweeps 3.6 degrees per percent, so 25 gives a
        // quarter circle.
        canvas.drawArc(ring, -90, progress * 3.6f, false, ringPaint);
        // Moving the baseline down a third of the text size roughly centres the text vertically.
        canvas.drawText(centerTopText, ring.centerX(), ring.centerY() + textPaint.getTextSize() / 3, textPaint);
        float bottom = ring.bottom + textHeight;
        // Texts are centre-aligned, so each label is centred on the ring's left or right edge.
        canvas.drawText(progressStartText, ring.left, bottom, textPaint);
        canvas.drawText(progressEndText, ring.right, bottom, textPaint);
    }
}
