/*
 * Stand-in for android-pdfview's com.joanzapata.pdfview.listener.OnPageChangeListener (not served by any registry):
 * PDFView calls it with the page now shown (from 1) and the number of pages.
 */
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
