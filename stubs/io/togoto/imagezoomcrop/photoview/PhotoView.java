package io.togoto.imagezoomcrop.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Stand-in for imagezoomcrop's PhotoView (io.togoto, not served; the library grew from
 * chrisbanes' PhotoView, whose stand-in it extends): a zoomable picture from which the area
 * given by the bounds listener is cut out as a circle.
 */
public class PhotoView extends com.github.chrisbanes.photoview.PhotoView {

    private IGetImageBounds imageBoundsListener;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes the smallest scale the one at which the picture covers a square of the view's shorter
     * side, so a centred crop is never empty, and returns it.
     */
    public float setMinimumScaleToFit(Drawable drawable) {
        float width = Math.max(1, drawable.getIntrinsicWidth());
        float height = Math.max(1, drawable.getIntrinsicHeight());
        float fit = fitFactor(width, height);
        float side = Math.min(width, height) * fit;
        float viewSide = Math.min(getWidth() > 0 ? getWidth() : width * fit, getHeight() > 0 ? getHeight() : height * fit);
        float scale = Math.max(1, viewSide / side);
        setMinimumScale(scale);
        return scale;
    }

    public void setImageBoundsListener(IGetImageBounds imageBoundsListener) {
        this.imageBoundsListener = imageBoundsListener;
    }

    /**
     * The picture as shown inside the crop bounds, cut to the circle that fills them.
     */
    public Bitmap getCroppedImage() {
        Rect bounds = imageBoundsListener != null ? imageBoundsListener.getImageBounds() : new Rect(0, 0, getWidth(), getHeight());
        Bitmap cropped = Bitmap.createBitmap(Math.max(1, bounds.width()), Math.max(1, bounds.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        Path circle = new Path();
        circle.addCircle(bounds.width() / 2f, bounds.height() / 2f, Math.min(bounds.width(), bounds.height()) / 2f, Path.Direction.CW);
        canvas.clipPath(circle);
        canvas.translate(-bounds.left, -bounds.top);
        canvas.concat(getImageMatrix());
        if (getDrawable() != null) {
            getDrawable().draw(canvas);
        }
        return cropped;
    }
}
