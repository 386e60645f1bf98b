/*
 * A WebView that ignores the height limit from its parent and measures against a very large
 * AT_MOST height. It therefore grows to fit its content, and a surrounding scroll container does
 * the scrolling.
 */
package com.pririno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 放在ScrollView里显示合同、规章等HTML内容的WebView：高度随页面内容展开，由外层ScrollView滚动。
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured against a very large AT_MOST height, WebView reports the height of its content.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits in the bits MeasureSpec keeps for the size, so the mode bits
        // stay intact.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
