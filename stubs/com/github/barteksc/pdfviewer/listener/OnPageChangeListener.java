package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for the listener of barteksc's android-pdf-viewer (not served): told the page shown,
 * counted from 0, and the number of pages.
 */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
