/*
 * Adds nothing to RingHeader: it builds the same ring, status text and spin animation and answers
 * the same refresh callbacks.
 */
package com.pririno.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 审批历史列表（DealWithFragment、NewDealWithFragment）用的下拉头部，与RingHeader相同：
 * 圆环进度、状态文字和刷新旋转动画。
 */
public class RingHeaders extends RingHeader {

    public RingHeaders(Context context) {
        super(context);
    }

    public RingHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
