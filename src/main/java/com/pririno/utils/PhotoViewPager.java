/*
 * A ViewPager whose touch handling catches IllegalArgumentException from the base class, prints
 * it, and treats the event as neither intercepted nor handled.
 */
package com.pririno.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览用的ViewPager。页面里的图片支持双指缩放时，ViewPager在多点触控下可能抛出
 * IllegalArgumentException（pointerIndex out of range），这里把它吞掉，只丢弃这一次事件。
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false leaves the event with the child; the pager ignores only this one
            // event.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Not consuming the event: if this was a down event, the pager receives no more events
            // of that gesture.
            return false;
        }
    }
}
