/*
 * Draws page 0 on the calling thread inside load, so onPageChange and onError fire before load
 * returns, while the library decodes the document in the background and reports later.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for PDFView of barteksc's android-pdf-viewer (not served; only pdfium is): shows one
 * page of a PDF file at a time, drawn by the framework's PdfRenderer, and turns pages with a
 * swipe along the configured direction.
 */
public class PDFView extends AppCompatImageView {

    private static final String TAG = "PDFView";
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private int page;
    private boolean swipeHorizontal;
    private boolean enableSwipe = true;
    private OnPageChangeListener onPageChangeListener;
    private final GestureDetector gestureDetector;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float velocity = swipeHorizontal ? velocityX : velocityY;
                jumpTo(page + (velocity < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * Shows the page if the document has it, and reports the change.
     */
    private void jumpTo(int page) {
        if (renderer == null || page < 0 || page >= renderer.getPageCount()) {
            return;
        }
        this.page = page;
        try (PdfRenderer.Page pdfPage = renderer.openPage(page)) {
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            int height = Math.max(1, width * pdfPage.getHeight() / Math.max(1, pdfPage.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            setImageBitmap(bitmap);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, renderer.getPageCount());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return enableSwipe && gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    private void recycle() {
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException e) {
            Log.w(TAG, e);
        }
        renderer = null;
        descriptor = null;
    }

    public class Configurator {

        private final File file;
        private OnErrorListener onErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        /**
         * Takes effect on the view at once, even if load is never called, while the library's
         * Configurator applies its settings only in load.
         */
        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            PDFView.this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            PDFView.this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            PDFView.this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /**
         * Opens the document and shows its first page; a file that cannot be read goes to the
         * error listener.
         */
        public void load() {
            recycle();
            try {
                descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                renderer = new PdfRenderer(descriptor);
                jumpTo(0);
            } catch (IOException | RuntimeException | LinkageError e) {
                // A LinkageError comes from a host without the renderer's native side.
                recycle();
                if (onErrorListener != null) {
                    onErrorListener.onError(e);
                } else {
                    Log.e(TAG, "Cannot open " + file, e);
                }
            }
        }
    }
}
