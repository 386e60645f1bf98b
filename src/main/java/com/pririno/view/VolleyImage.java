/*
 * A network image view whose single-argument setImageUrl loads through the app-wide image loader
 * held by BaseApplication.
 */
package com.pririno.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.pririno.base.BaseApplication;

/**
 * 获取网络图片
 */

public class VolleyImage extends NetworkImageView
{
    public VolleyImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VolleyImage(Context context) {
        super(context);
    }

    public void setImageUrl(String url) {
        if(!TextUtils.isEmpty(url))
        {
            // Only non-empty strings containing "http" start a load. Any other value is ignored,
            // leaving the current image in place.
            if(url.contains("http")) {
                setImageUrl(url, BaseApplication.imageLoader);
            }
        }
    }
}
