package com.pririno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可放在ScrollView里（或另一个列表的头部、尾部里）的ListView：父布局不限高度时按全部行的高度展开，
 * 由外层滚动；父布局给定高度时（如直接放在RingRefreshViews里）和普通ListView一样自己滚动。
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // ScrollView and list headers/footers measure with UNSPECIFIED, where ListView would
            // only measure its first row. AT_MOST with a very large size makes it measure every
            // row (headers and footers included), so the whole list is laid out at once.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
