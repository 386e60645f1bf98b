/*
 * A horizontal row holding a single TextView built in code rather than inflated. Every constructor
 * runs initView, which adds vertical padding and a 13sp label in colour new_color_f27. setTime and
 * setTextColor then change only that label.
 */
package com.pririno.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririno.R;

/**
 * 考勤页上的一行时间说明，如“休息时间：12:00-13:00”“加班时间：…”。
 */
public class AttendanceTimeView extends LinearLayout {

    private TextView time;

    public AttendanceTimeView(Context context) {
        super(context);
        initView(context);
    }

    public AttendanceTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AttendanceTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 4dp converted to pixels for the current screen density; for example, 8 px on a
        // density-2.0 screen.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        time = new TextView(context);
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        time.setTextColor(getResources().getColor(R.color.new_color_f27));
        addView(time, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    // 设置时间文字
    public void setTime(String text) {
        time.setText(text);
    }

    /**
     * 文字颜色类型：1 为打卡详情页用的灰色，其他值为考勤页默认的橙色。
     */
    public void setTextColor(int type) {
        // Any type other than 1, including 0 or negative values, sets the same colour initView
        // uses, so a reused view can switch back.
        if (type == 1) {
            time.setTextColor(getResources().getColor(R.color.new_color_66));
        } else {
            time.setTextColor(getResources().getColor(R.color.new_color_f27));
        }
    }
}
