/*
 * Builds, in code, a horizontal row holding a ring and a status text, and drives both from the
 * OnHeaderListener callbacks. While the pull is below the threshold, RingRefreshViews calls
 * onRefreshBefore on every move, which fills the ring up to 90% and shows the arrow. Crossing the
 * threshold calls onRefreshAfter once, which hides the arrow and asks the user to release.
 * onRefreshing spins the ring until onRefreshComplete or onRefreshCancel clears the spin. The
 * three public fields are shared with any replacement listener, which works on the same views.
 */
package com.pririno.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.view.refresh.OnHeaderListener;

/**
 * RingRefreshViews的下拉头部：左边一个圆环进度（下拉时随距离变满，刷新时旋转），右边是状态文字。
 * 自身实现OnHeaderListener，加到RingRefreshViews后默认由它显示下拉状态；页面也可以
 * 用setOnHeaderListener换成自己的监听，直接操作ring_refresh_status、progress_bar和refreshingAnimation。
 */
public class RingHeader extends LinearLayout implements OnHeaderListener {

    /** 状态文字 */
    public TextView ring_refresh_status;
    /** 圆环进度 */
    public RingProgress progress_bar;
    /** 刷新时圆环的旋转动画 */
    public Animation refreshingAnimation;

    public RingHeader(Context context) {
        super(context);
        initView(context);
    }

    public RingHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Builds the row with no layout file: 14dp vertical padding, a 24dp ring, then the status text
     * 10dp to its right. Both constructors run it, so every listener callback finds these views
     * set.
     */
    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = dp(14);
        setPadding(0, padding, 0, padding);

        progress_bar = new RingProgress(context);
        addView(progress_bar, new LayoutParams(dp(24), dp(24)));

        ring_refresh_status = new TextView(context);
        ring_refresh_status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        ring_refresh_status.setTextColor(getResources().getColor(R.color.new_color_66));
        ring_refresh_status.setText("下拉刷新");
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(10);
        addView(ring_refresh_status, textParams);

        // Rotates the ring about its own center, one turn per 800 ms, repeating until
        // clearAnimation; the linear interpolator keeps the speed constant across turns.
        refreshingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        refreshingAnimation.setDuration(800);
        refreshingAnimation.setRepeatCount(Animation.INFINITE);
        refreshingAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * Converts dp to pixels by screen density and truncates; at density 3.0, dp(24) is 72.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void onRefreshBefore(int scrollY, int refreshHeight, int headerHeight) {
        // scrollY is negative while pulling down, so its absolute value is the pulled distance:
        // scrollY -75 with refreshHeight 150 gives 50. A zero refreshHeight (header not yet
        // measured) yields 0 instead of dividing by zero.
        int progress = refreshHeight > 0 ? Math.abs(scrollY) * 100 / refreshHeight : 0;
        ring_refresh_status.setText("下拉刷新");
        // Capped at 90, so the ring never closes fully below the threshold; 96 is drawn as 90.
        progress_bar.setProgress(progress > 90 ? 90 : progress);
        // Shows the arrow again, since onRefreshAfter hides it and the user may pull back below
        // the threshold.
        progress_bar.setIsShowIcon(true);
    }

    @Override
    public void onRefreshing(int scrollY, int refreshHeight, int headerHeight) {
        ring_refresh_status.setText("正在刷新");
        // The spin continues through later state changes until onRefreshComplete or
        // onRefreshCancel clears it.
        progress_bar.startAnimation(refreshingAnimation);
    }

    @Override
    public void onRefreshAfter(int scrollY, int refreshHeight, int headerHeight) {
        ring_refresh_status.setText("松开刷新");
        // Hides the arrow to show that releasing now starts the refresh; the ring keeps its last
        // progress.
        progress_bar.setIsShowIcon(false);
    }

    /**
     * Nothing changes here; in RingRefreshViews, onRefreshing follows right after this call.
     */
    @Override
    public void onRefreshReady(int scrollY, int refreshHeight, int headerHeight) {
    }

    @Override
    public void onRefreshComplete(int scrollY, int refreshHeight, int headerHeight, boolean isRefreshSuccess) {
        ring_refresh_status.setText(isRefreshSuccess ? "刷新完成" : "刷新失败");
        // Stops the spin; the result text stays while RingRefreshViews waits and then collapses
        // the header.
        progress_bar.clearAnimation();
    }

    @Override
    public void onRefreshCancel(int scrollY, int refreshHeight, int headerHeight) {
        ring_refresh_status.setText("刷新取消");
        // Reached when the header is released before the threshold; the header then animates
        // closed.
        progress_bar.clearAnimation();
    }

    /**
     * 圆环进度：灰色底环上按进度（0-100）画出主题色圆弧；显示图标时中间画一个向下的箭头。
     */
    public static class RingProgress extends View {

        /**
         * Sweep in percent, kept within 0-100 by setProgress; starts at 0.
         */
        private int progress;
        /**
         * Starts true, so a new ring shows the arrow.
         */
        private boolean isShowIcon = true;
        private Paint trackPaint;
        private Paint ringPaint;
        /**
         * The path and oval are reused by every onDraw call instead of being allocated while
         * drawing.
         */
        private Path arrow = new Path();
        private RectF oval = new RectF();

        public RingProgress(Context context) {
            super(context);
            float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
            trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            trackPaint.setStyle(Paint.Style.STROKE);
            trackPaint.setStrokeWidth(stroke);
            trackPaint.setColor(getResources().getColor(R.color.new_color_ed));
            ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(stroke);
            ringPaint.setStrokeCap(Paint.Cap.ROUND);
            ringPaint.setColor(getResources().getColor(R.color.theme));
        }

        // 设置进度（0-100）
        public void setProgress(int progress) {
            // Out-of-range values are clamped: -5 becomes 0 and 150 becomes 100. invalidate
            // schedules a redraw.
            this.progress = Math.max(0, Math.min(progress, 100));
            invalidate();
        }

        // 是否显示中间的箭头
        public void setIsShowIcon(boolean isShowIcon) {
            this.isShowIcon = isShowIcon;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Insetting the oval by half the stroke keeps the stroke inside the view. A 2dp stroke
            // at density 3 is 6 px, so a 72 px view gets an oval from 3 to 69.
            float half = ringPaint.getStrokeWidth() / 2;
            oval.set(half, half, getWidth() - half, getHeight() - half);
            canvas.drawOval(oval, trackPaint);
            // The arc starts at the top (-90 degrees) and sweeps clockwise 3.6 degrees per
            // percent: 50 draws half the ring, and 90 leaves a 36-degree gap.
            canvas.drawArc(oval, -90, progress * 3.6f, false, ringPaint);
            if (isShowIcon) {
                // The arrow is a vertical stroke from 30% to 70% of the height, with two wings
                // that end at its tip. Each wing is offset by 15% of the width both across and up.
                // It is drawn with the ring's paint and round caps.
                float cx = getWidth() / 2f;
                float top = getHeight() * 0.3f;
                float bottom = getHeight() * 0.7f;
                float wing = getWidth() * 0.15f;
                arrow.reset();
                arrow.moveTo(cx, top);
                arrow.lineTo(cx, bottom);
                arrow.moveTo(cx - wing, bottom - wing);
                arrow.lineTo(cx, bottom);
                arrow.lineTo(cx + wing, bottom - wing);
                canvas.drawPath(arrow, ringPaint);
            }
        }
    }
}
