/*
 * Pinches and scrolls change the zoom matrix, and update puts it after the fitted matrix and sets
 * the product on the view.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for chrisbanes' PhotoView (not served): an image view that fits its picture and lets
 * it be zoomed by pinching or double-tapping, between the minimum and the maximum scale, and
 * moved while zoomed. Scale 1 is the fitted picture.
 */
public class PhotoView extends AppCompatImageView {

    private final Matrix fit = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Matrix shown = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float minimumScale = 1f;
    private float mediumScale = 1.75f;
    private float maximumScale = 3f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(minimumScale, Math.min(maximumScale, getScale() * detector.getScaleFactor()));
                float factor = target / getScale();
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                update();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning is not held to the picture's edges, so the picture can be dragged off
                // the view, while the library keeps the picture's edges against the view's.
                zoom.postTranslate(-distanceX, -distanceY);
                update();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between medium and minimum about the view's centre and never reaches the
                // maximum, while the library steps through minimum, medium and maximum about the
                // tapped point.
                setScale(getScale() < mediumScale ? mediumScale : minimumScale);
                return true;
            }
        });
    }

    public float getScale() {
        float[] values = new float[9];
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Zooms about the centre of the view.
     */
    public void setScale(float scale) {
        // Accepts any value, even outside the minimum and maximum, where the library throws
        // IllegalArgumentException.
        zoom.setScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        update();
    }

    public void setMinimumScale(float minimumScale) {
        // Not checked against the medium and maximum scales, unlike the library, which throws
        // IllegalArgumentException when the levels are out of order.
        this.minimumScale = minimumScale;
    }

    public void setMediumScale(float mediumScale) {
        this.mediumScale = mediumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        update();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        update();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * The factor that fits a picture of the given size into the view.
     */
    protected float fitFactor(float width, float height) {
        float viewWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        float viewHeight = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        return Math.min(viewWidth / width, viewHeight / height);
    }

    private void update() {
        Drawable drawable = getDrawable();
        if (drawable == null || zoom == null || drawable.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return;
        }
        fit.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        shown.set(fit);
        shown.postConcat(zoom);
        setImageMatrix(shown);
    }
}
