/*
 * Stacks the visible content children from top to bottom and keeps the header above the top edge
 * and its own footer below the bottom edge. It reveals them by scrolling itself: a negative
 * scrollY shows the header and a positive one the footer. A gesture passes from the touch handlers
 * to startDrag, which picks a direction only when the content can scroll no further that way. It
 * then goes to moveHeader or moveFooter, and on release to releaseHeader or releaseFooter. The
 * single status field gates all of this: any value other than DEFAULT blocks new pulls, and after
 * a pull it returns to DEFAULT only when an animateTo ends uncancelled with that status.
 */
package com.pririno.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.view.refresh.OnFooterListener;
import com.pririno.view.refresh.OnHeaderListener;
import com.pririno.view.refresh.OnRefreshListener;
import com.pririno.view.refresh.RefreshStatus;

/**
 * 下拉刷新、上拉加载的布局。
 * 布局里的子控件（内容，一般是一个ScrollView或列表；多个时从上往下依次排列，隐藏的不占位置）
 * 滚到顶后继续下拉，露出addHeader加入的头部，下拉距离超过头部高度后松手即开始刷新（onRefresh），
 * 页面取完数据调用stopRefresh收起；内容滚到底后继续上拉，露出底部的“上拉加载更多”，超过其高度后
 * 松手即开始加载（onLoadMore），页面调用stopLoadMore收起。
 * 下拉过程通过OnHeaderListener通知（参数：当前scrollY（下拉时为负）、触发刷新的距离、头部高度；
 * 头部正好完全露出时触发刷新，所以后两者相等）。头部实现了OnHeaderListener时，addHeader后默认由它处理，
 * setOnHeaderListener可替换。
 */
public class RingRefreshViews extends ViewGroup {

    /** 手指移动距离与下拉距离之比 */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Length in ms of each scroll animation run by animateTo.
     */
    private static final int ANIMATION_DURATION = 250;
    /** 刷新完成后停留多久再收起头部 */
    private static final int COMPLETE_DELAY = 500;

    /**
     * Direction of the current pull. startDrag sets it, and each down, up or cancel resets it.
     */
    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private View header;
    /**
     * Created in init and never replaced, so it is never null; its measured height is the load
     * threshold.
     */
    private LoadFooter footer;
    private OnRefreshListener onRefreshListener;
    private OnHeaderListener onHeaderListener;
    private boolean canRefresh = true;
    private boolean canLoad = true;
    /**
     * Shared state for both refresh and load. The touch handlers, stopRefresh, stopLoadMore and
     * setAutoRefresh all read it.
     */
    private RefreshStatus status = RefreshStatus.DEFAULT;
    private int touchSlop;
    private float downY;
    /**
     * Finger y at which the pull counts as zero: the down point shifted by the touch slop.
     */
    private float dragStartY;
    private int dragState = DRAG_NONE;
    /**
     * Only one scroll animation runs at a time, because animateTo cancels the previous one.
     */
    private ValueAnimator animator;

    /** 刷新完成后收起头部 */
    private Runnable hideHeader = new Runnable() {
        @Override
        public void run() {
            // Ends in DEFAULT, which allows new pulls once the header is fully closed.
            animateTo(0, RefreshStatus.DEFAULT);
        }
    };

    public RingRefreshViews(Context context) {
        super(context);
        init(context);
    }

    public RingRefreshViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RingRefreshViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = new LoadFooter(context);
        // The footer is a child from construction on; isContent keeps it out of the content
        // stacking.
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    // 加入下拉头部
    public void addHeader(View header) {
        // Only one header at a time: the previous one is removed before the new one is added.
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A header that does not implement OnHeaderListener leaves any earlier listener in place.
        if (header instanceof OnHeaderListener) {
            onHeaderListener = (OnHeaderListener) header;
        }
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnHeaderListener(OnHeaderListener onHeaderListener) {
        this.onHeaderListener = onHeaderListener;
    }

    // true可下拉刷新，false不可
    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    // true可上拉加载，false不可
    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }

    /**
     * true：立即开始一次刷新（头部展开并回调onRefresh），就像用户下拉后松手一样。
     * 正在刷新或加载时不重复开始。
     */
    public void setAutoRefresh(boolean autoRefresh) {
        // Does nothing when the argument is false, when refresh is disabled, or while a refresh or
        // load is running. In a complete or cancel state it still goes ahead.
        if (!autoRefresh || !canRefresh || status == RefreshStatus.REFRESH_DOING || status == RefreshStatus.LOAD_DOING) {
            return;
        }
        // A finished refresh may still have its delayed collapse pending. If it stayed, that
        // collapse would close the header and reset status in the middle of this refresh.
        removeCallbacks(hideHeader);
        startRefresh();
        // The header may not be measured yet (first onResume); open it again after layout.
        post(new Runnable() {
            @Override
            public void run() {
                // Skipped if stopRefresh already ran before this posted task.
                if (status == RefreshStatus.REFRESH_DOING) {
                    animateTo(-refreshHeight(), null);
                }
            }
        });
    }

    /**
     * 结束刷新：通知刷新结果，稍后收起头部。不在刷新中时不做任何事。
     */
    public void stopRefresh(boolean isSuccess) {
        // Calls made outside a refresh, including a second stop, are ignored.
        if (status != RefreshStatus.REFRESH_DOING) {
            return;
        }
        status = RefreshStatus.REFRESH_COMPLETE;
        if (onHeaderListener != null) {
            onHeaderListener.onRefreshComplete(getScrollY(), refreshHeight(), headerHeight(), isSuccess);
        }
        // The header stays open with the result for 500 ms; hideHeader then collapses it and sets
        // status back to DEFAULT.
        postDelayed(hideHeader, COMPLETE_DELAY);
    }

    /**
     * 结束加载：通知加载结果并收起底部。不在加载中时不做任何事。
     */
    public void stopLoadMore(boolean isSuccess) {
        if (status != RefreshStatus.LOAD_DOING) {
            return;
        }
        status = RefreshStatus.LOAD_COMPLETE;
        // Unlike stopRefresh, the footer starts collapsing at once, with no delay.
        footer.onLoadComplete(getScrollY(), isSuccess);
        animateTo(0, RefreshStatus.DEFAULT);
    }

    /**
     * The threshold is the full header height, so a refresh fires once the header is completely
     * shown.
     */
    private int refreshHeight() {
        return headerHeight();
    }

    private int headerHeight() {
        // 0 when there is no header or it has not been measured yet, such as before the first
        // layout.
        return header == null ? 0 : header.getMeasuredHeight();
    }

    private int loadHeight() {
        return footer.getMeasuredHeight();
    }

    private boolean isContent(View child) {
        return child != header && child != footer;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only visible content children count toward this view's size: their heights are summed
        // and the widest width is used. Children 300 and 200 px tall with no padding ask for 500,
        // which resolveSize then limits by the spec.
        int contentHeight = 0;
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || !isContent(child)) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            contentHeight += child.getMeasuredHeight();
            contentWidth = Math.max(contentWidth, child.getMeasuredWidth());
        }
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // Header and footer get the final width exactly and an unspecified height, so they take
        // their natural height without adding to this view's size.
        int barWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int barHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (header != null) {
            header.measure(barWidthSpec, barHeightSpec);
        }
        footer.measure(barWidthSpec, barHeightSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // Content children are stacked from the top padding down, in child order, each at its
        // measured size.
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || !isContent(child)) {
                continue;
            }
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        // The header sits just above the top edge, the footer just below the bottom edge; both come
        // into view as the layout scrolls.
        if (header != null) {
            // Both bars span the full width starting at 0, ignoring horizontal padding.
            header.layout(0, -header.getMeasuredHeight(), width, 0);
        }
        footer.layout(0, height, width, height + footer.getMeasuredHeight());
    }

    /**
     * Whether some visible content view can still scroll in the given direction
     * (negative: towards the top, positive: towards the bottom).
     */
    private boolean canContentScroll(int direction) {
        // Returns true as soon as one visible content child, or a visible descendant of one, can
        // scroll that way. With no content at all it returns false, so pulls start right away.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && isContent(child) && canScroll(child, direction)) {
                return true;
            }
        }
        return false;
    }

    private static boolean canScroll(View view, int direction) {
        // The view itself is checked first, then each visible descendant depth first. A plain
        // container holding a list that is scrolled down reports true for -1 through the list.
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 正在刷新、加载或收起中，不接受新的拖动 */
    private boolean isBusy() {
        // Every status other than DEFAULT counts as busy, including the complete and cancel states
        // while a bar is still closing.
        return status != RefreshStatus.DEFAULT;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While busy nothing is intercepted, so children keep receiving the gesture.
        if (!isEnabled() || isBusy()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture records its start point and clears the previous direction.
                downY = ev.getY();
                dragState = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true here moves the rest of the gesture to onTouchEvent once a pull
                // has started.
                return startDrag(ev.getY());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragState = DRAG_NONE;
                // Not consuming the down event while busy means this view gets no further events
                // of that gesture.
                return !isBusy();
            case MotionEvent.ACTION_MOVE:
                // A pull that has not started yet is retried on every move; true is still returned
                // so the events keep coming here.
                if (dragState == DRAG_NONE && (isBusy() || !startDrag(ev.getY()))) {
                    return true;
                }
                // Half the finger travel past the start point. With downY 100 and slop 24,
                // dragStartY is 124, and a finger at 324 gives an offset of 100.
                int offset = (int) ((ev.getY() - dragStartY) * DRAG_RATE);
                if (dragState == DRAG_DOWN) {
                    // Clamped at 0, so moving back above the start closes the header instead of
                    // showing the footer.
                    moveHeader(Math.max(0, offset));
                } else {
                    // The offset is negative during an upward pull, so it is negated: -80 becomes
                    // 80.
                    moveFooter(Math.max(0, -offset));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragState == DRAG_DOWN) {
                    releaseHeader();
                } else if (dragState == DRAG_UP) {
                    releaseFooter();
                }
                // Cleared on both up and cancel, so the next gesture starts fresh.
                dragState = DRAG_NONE;
                return true;
        }
        return true;
    }

    /**
     * Starts a pull once the finger has moved past the touch slop: down when the content is at
     * its top and refreshing is allowed, up when it is at its bottom and loading is allowed.
     */
    private boolean startDrag(float y) {
        float dy = y - downY;
        // A pull down needs a header, refresh enabled, and content that can no longer scroll
        // toward its top, with the finger moved more than the slop.
        if (dy > touchSlop && canRefresh && header != null && !canContentScroll(-1)) {
            dragState = DRAG_DOWN;
            // Shifting the start by the slop makes the pull begin at 0 instead of jumping by the
            // slop distance.
            dragStartY = downY + touchSlop;
            // Keeps ancestors from taking over the gesture while the pull is in progress.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        if (dy < -touchSlop && canLoad && !canContentScroll(1)) {
            dragState = DRAG_UP;
            dragStartY = downY - touchSlop;
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    private void moveHeader(int distance) {
        int refreshHeight = refreshHeight();
        // The scroll is capped at three times the threshold: with refreshHeight 150, a distance of
        // 600 scrolls to -450.
        scrollTo(0, -Math.min(distance, refreshHeight * 3));
        // Below the threshold, onRefreshBefore fires on every move. Crossing it fires
        // onRefreshAfter only once, and moving back below returns the status to REFRESH_BEFORE.
        if (distance < refreshHeight) {
            status = RefreshStatus.REFRESH_BEFORE;
            if (onHeaderListener != null) {
                onHeaderListener.onRefreshBefore(getScrollY(), refreshHeight, headerHeight());
            }
        } else if (status != RefreshStatus.REFRESH_AFTER) {
            status = RefreshStatus.REFRESH_AFTER;
            if (onHeaderListener != null) {
                onHeaderListener.onRefreshAfter(getScrollY(), refreshHeight, headerHeight());
            }
        }
    }

    private void releaseHeader() {
        // Only a release past the threshold starts a refresh. Any other release cancels and
        // animates closed, ending in DEFAULT.
        if (status == RefreshStatus.REFRESH_AFTER) {
            status = RefreshStatus.REFRESH_READY;
            if (onHeaderListener != null) {
                onHeaderListener.onRefreshReady(getScrollY(), refreshHeight(), headerHeight());
            }
            startRefresh();
        } else {
            status = RefreshStatus.REFRESH_CANCEL;
            if (onHeaderListener != null) {
                onHeaderListener.onRefreshCancel(getScrollY(), refreshHeight(), headerHeight());
            }
            animateTo(0, RefreshStatus.DEFAULT);
        }
    }

    private void startRefresh() {
        status = RefreshStatus.REFRESH_DOING;
        // No end status is given, so the status stays REFRESH_DOING until stopRefresh.
        animateTo(-refreshHeight(), null);
        if (onHeaderListener != null) {
            // Passes the target scroll, -refreshHeight, because the animation has only just
            // started.
            onHeaderListener.onRefreshing(-refreshHeight(), refreshHeight(), headerHeight());
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    private void moveFooter(int distance) {
        int loadHeight = loadHeight();
        // The same three-times cap as the header, on the positive side.
        scrollTo(0, Math.min(distance, loadHeight * 3));
        if (distance < loadHeight) {
            status = RefreshStatus.LOAD_BEFORE;
            footer.onLoadBefore(getScrollY());
        } else if (status != RefreshStatus.LOAD_AFTER) {
            status = RefreshStatus.LOAD_AFTER;
            footer.onLoadAfter(getScrollY());
        }
    }

    private void releaseFooter() {
        if (status == RefreshStatus.LOAD_AFTER) {
            // READY lasts only through the onLoadReady call before the status becomes LOAD_DOING.
            status = RefreshStatus.LOAD_READY;
            footer.onLoadReady(getScrollY());
            status = RefreshStatus.LOAD_DOING;
            // Opens the footer exactly to its height and holds it there until stopLoadMore.
            animateTo(loadHeight(), null);
            footer.onLoading(loadHeight());
            if (onRefreshListener != null) {
                onRefreshListener.onLoadMore();
            }
        } else {
            status = RefreshStatus.LOAD_CANCEL;
            footer.onLoadCancel(getScrollY());
            animateTo(0, RefreshStatus.DEFAULT);
        }
    }

    /**
     * Scrolls smoothly to y; when the scroll finishes (and was not replaced by another one),
     * the status becomes endStatus if it is given.
     */
    private void animateTo(int y, final RefreshStatus endStatus) {
        // Cancelling the running animation keeps two animations from fighting over scrollY.
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current scroll, so a replaced animation is continued from where it
        // stopped.
        animator = ValueAnimator.ofInt(getScrollY(), y);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // cancel() also delivers onAnimationEnd, so this flag keeps a replaced animation from
            // applying its end status over the newer one.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && endStatus != null) {
                    status = endStatus;
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending collapse and the running animation, so neither runs after the view
        // leaves the window.
        removeCallbacks(hideHeader);
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * 底部“上拉加载更多”提示，按上拉状态改变文字。
     */
    private static class LoadFooter extends TextView implements OnFooterListener {

        LoadFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            setTextColor(getResources().getColor(R.color.new_color_66));
            // This padding sets the footer's natural height, which is the load threshold.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
            setPadding(0, padding, 0, padding);
            setText("上拉加载更多");
        }

        @Override
        public void onLoadBefore(int offset) {
            setText("上拉加载更多");
        }

        @Override
        public void onLoading(int rollingDistance) {
            setText("正在加载…");
        }

        @Override
        public void onLoadAfter(int offset) {
            setText("松开加载更多");
        }

        @Override
        public void onLoadReady(int offset) {
        }

        @Override
        public void onLoadComplete(int offset, boolean success) {
            setText(success ? "加载完成" : "加载失败");
        }

        @Override
        public void onLoadCancel(int offset) {
            setText("上拉加载更多");
        }
    }
}
