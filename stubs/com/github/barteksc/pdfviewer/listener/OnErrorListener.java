package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for the listener of barteksc's android-pdf-viewer (not served): told why a document
 * could not be opened.
 */
public interface OnErrorListener {
    void onError(Throwable t);
}
