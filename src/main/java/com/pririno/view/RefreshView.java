/*
 * A pull-to-refresh container that applies the app's theme color to the refresh spinner whether it
 * is built in code or from XML.
 */
package com.pririno.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.pririno.R;

/**
 * 下拉刷新控件设置颜色
 */

public class RefreshView extends SwipeRefreshLayout
{

    public RefreshView(Context context) {
        super(context);
        setColor();
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColor();
    }

    /**
     * Sets a single color resource, so the spinner uses one color instead of cycling through
     * several.
     */
    private void setColor()
    {
        setColorSchemeResources(R.color.theme);
    }
}
