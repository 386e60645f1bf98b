/*
 * Stand-in for android-pdfview's com.joanzapata.pdfview.PDFView (not served by any registry; its renderer is native
 * code). A plain text view on a light background: fromFile(file)...load() reads the file, counts its pages (page
 * objects, "/Type /Page", in the bytes; else the largest "/Count n" of a page tree; else 1) and shows the file name
 * with the page now shown, "第 n / N 页". Pages are numbered from 1. A swipe (up or down when swipeVertical(true),
 * else left or right) moves to the next or previous page; each page shown, the first one included, is reported to
 * OnPageChangeListener.onPageChanged(page, pageCount).
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends TextView {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");

    private final int touchSlop;
    private File file;
    private int page;
    private int pageCount;
    private boolean swipeVertical;
    private OnPageChangeListener onPageChangeListener;
    private float downX;
    private float downY;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PDFView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(0xFFF5F5F5);
        setTextColor(0xFF333333);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void open(Configurator configurator) {
        file = configurator.file;
        swipeVertical = configurator.swipeVertical;
        onPageChangeListener = configurator.onPageChangeListener;
        byte[] bytes;
        try {
            bytes = read(file);
        } catch (IOException e) {
            pageCount = 0;
            page = 0;
            setText("无法打开 " + file.getName());
            return;
        }
        pageCount = countPages(bytes);
        showPage(Math.max(1, Math.min(pageCount, configurator.defaultPage)));
    }

    private void showPage(int newPage) {
        page = newPage;
        setText(file.getName() + "\n第 " + page + " / " + pageCount + " 页");
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, pageCount);
        }
    }

    private static int countPages(byte[] bytes) {
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        int pages = 0;
        Matcher matcher = PAGE.matcher(text);
        while (matcher.find()) {
            pages++;
        }
        if (pages == 0) {
            matcher = COUNT.matcher(text);
            while (matcher.find()) {
                pages = Math.max(pages, Integer.parseInt(matcher.group(1)));
            }
        }
        return Math.max(pages, 1);
    }

    private static byte[] read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] bytes = new byte[(int) file.length()];
            int done = 0;
            while (done < bytes.length) {
                int n = in.read(bytes, done, bytes.length - done);
                if (n < 0) {
                    break;
                }
                done += n;
            }
            return bytes;
        } finally {
            in.close();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pageCount == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP: {
                float moved = swipeVertical ? event.getY() - downY : event.getX() - downX;
                if (moved <= -touchSlop && page < pageCount) {
                    showPage(page + 1);
                } else if (moved >= touchSlop && page > 1) {
                    showPage(page - 1);
                }
                return true;
            }
            default:
                return true;
        }
    }

    /** Settings for one document, applied by load(). */
    public class Configurator {
        private final File file;
        private boolean swipeVertical;
        private int defaultPage = 1;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator swipeVertical(boolean vertical) {
            this.swipeVertical = vertical;
            return this;
        }

        /** The page shown first, from 1. */
        public Configurator defaultPage(int page) {
            this.defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public void load() {
            open(this);
        }
    }
}
