package com.dalterix.dravirex.events;

import android.graphics.Bitmap;

/**
 * Carries the picked picture to the crop screen; a null bitmap means it could not be decoded.
 */
public class ImageLoadedEvent {
    /**
     * May be null when decoding failed, so receivers must check.
     */
    private final Bitmap bitmap;

    public ImageLoadedEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
