/*
 * Shows text with a toggle label under it, and the toggle appears only when the text wraps past
 * two lines at the current width. setText resets to collapsed and flags a re-check. onMeasure then
 * measures the full text once; if it is too long, it clamps the content to two lines and shows the
 * toggle, whose click flips both the state and the line limit. The check reruns only after new
 * text or a width change, so the user's choice survives ordinary relayouts.
 */
package com.pririno.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririno.R;

/**
 * 可折叠的文字：超过两行时只显示前两行，下方出现“展开”，点击后显示全文并变为“收起”。
 */
public class CollapsibleTextView extends LinearLayout {

    /** 折叠时显示的行数 */
    private static final int COLLAPSED_LINES = 2;

    private TextView content;
    private TextView toggle;
    private boolean collapsed = true;
    /** 文字变了，下一次测量要重新判断是否需要折叠 */
    private boolean relayout;
    /** 上次判断折叠时的宽度，宽度变了也要重新判断 */
    private int checkedWidth = -1;

    public CollapsibleTextView(Context context) {
        super(context);
        initView(context);
    }

    public CollapsibleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CollapsibleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        content = new TextView(context);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setTextColor(getResources().getColor(R.color.new_color_66));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        toggle = new TextView(context);
        toggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        toggle.setTextColor(getResources().getColor(R.color.theme));
        toggle.setGravity(Gravity.END);
        toggle.setText("展开");
        toggle.setVisibility(GONE);
        addView(toggle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing maxLines makes the TextView request a layout. Neither relayout nor the
                // width has changed, so onMeasure takes its fast path and keeps this state.
                collapsed = !collapsed;
                content.setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
                toggle.setText(collapsed ? "展开" : "收起");
            }
        });
    }

    // 设置文字，每次都从折叠状态开始
    public void setText(String text) {
        collapsed = true;
        relayout = true;
        content.setText(text);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Same text at the same width gives the same line count, so the earlier decision stands.
        if (!relayout && width == checkedWidth) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        checkedWidth = width;
        // First measure the full text to learn how many lines it takes at this width.
        toggle.setVisibility(GONE);
        content.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // At two lines or fewer, the full text stays and the toggle stays hidden; a two-line text
        // never gets a toggle.
        if (content.getLineCount() <= COLLAPSED_LINES) {
            return;
        }
        // If the user had expanded the text and only the width changed, the full text stays and
        // only the label is refreshed.
        if (collapsed) {
            content.setMaxLines(COLLAPSED_LINES);
        }
        toggle.setText(collapsed ? "展开" : "收起");
        toggle.setVisibility(VISIBLE);
        // Measured a second time because the line limit and the now-visible toggle change the
        // height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
