/*
 * Lays out all of an adapter's views in one left-to-right row that can be dragged sideways, and
 * reports taps as item clicks. setAdapter and every data change call resetViews. resetViews drops
 * all children, creates one view per position with no recycling, and marks the next layout to
 * scroll to the far end. onMeasure sizes the row to its tallest child, onLayout places the
 * children side by side and centred vertically, and clampScroll keeps the offset in range. Touch
 * handling separates taps from drags by the touch slop.
 */
package com.pririno.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向排列的列表（如组织架构页顶部的部门路径）。条目从左到右排开，超出宽度时可左右拖动，
 * 数据变化后自动滚到最右边，点击条目回调OnItemClickListener。
 * 条目数量很少，所以每次数据变化都重新创建全部条目，不做复用。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /** 数据变化后下一次布局时滚到最右边 */
    private boolean scrollToEnd;
    private int touchSlop;
    private float downX, lastX;
    private boolean dragging;

    /**
     * Registered only on the current adapter. Both notifications rebuild every view, since none
     * are reused.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetViews();
        }

        @Override
        public void onInvalidated() {
            resetViews();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregister from the old adapter first, so its later changes no longer rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(dataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(dataObserver);
        }
        resetViews();
    }

    /**
     * There is no selection here: getSelectedView returns null and setSelection does nothing.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Rebuilds every item view from the adapter and asks for a new layout.
     */
    private void resetViews() {
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // convertView is always null, so the adapter creates a fresh view for each
                // position.
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                // Views without params get wrap width and full height. addViewInLayout with true
                // skips a layout request per child; the single requestLayout below covers them
                // all.
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        scrollToEnd = true;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childHeightSpec;
        // An unbounded parent height leaves the children unbounded. Otherwise each child may use
        // up to the height minus the vertical padding, floored at 0.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom()), MeasureSpec.AT_MOST);
        }
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The width is unspecified, so each item takes its natural width however long the row
            // becomes.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // The row takes the full width offered, whatever its content. The height resolves the
        // tallest child plus padding against the parent's spec.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int x = getPaddingLeft();
        int contentHeight = bottom - top - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Centres each child in the content height; for example, 100px of content and a 60px
            // child give a top of paddingTop + 20.
            int childTop = getPaddingTop() + (contentHeight - child.getMeasuredHeight()) / 2;
            child.layout(x, childTop, x + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // After a rebuild the row jumps to its end, with Integer.MAX_VALUE clamped to the largest
        // offset. Otherwise the current offset is re-clamped in case the content shrank.
        if (scrollToEnd) {
            scrollToEnd = false;
            scrollTo(clampScroll(Integer.MAX_VALUE), 0);
        } else {
            scrollTo(clampScroll(getScrollX()), 0);
        }
    }

    /**
     * Keeps the scroll between 0 and the part of the row that does not fit.
     */
    private int clampScroll(int scrollX) {
        int contentWidth = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        // Example: children 300px wide in a 200px view with no padding give max 100, so 150
        // becomes 100 and -5 becomes 0. When the content fits, max is 0 and the row cannot move.
        int max = Math.max(0, contentWidth - getWidth());
        return Math.max(0, Math.min(scrollX, max));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taps stay with the item views; a horizontal drag past the touch slop is taken over.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down is recorded here as well, because once a child has it, this view sees
                // the gesture only through interception.
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                    // Returning true takes the rest of the gesture from the child, which gets a
                    // cancel. lastX is reset so the drag starts from this point.
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                // Claiming the down keeps the rest of the gesture here when no child consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger left raises scrollX and shows items further right. The
                    // offset is clamped on every move.
                    scrollTo(clampScroll(getScrollX() + (int) (lastX - event.getX())), 0);
                    lastX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // The tap point is shifted by scrollX into content coordinates, which are the
                    // coordinates the child bounds use.
                    clickItemAt((int) event.getX() + getScrollX(), (int) event.getY());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return true;
    }

    /**
     * Calls the OnItemClickListener for the item under the given point (in content coordinates).
     */
    private void clickItemAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the first child whose bounds contain the point is clicked. A point in the
            // padding or past the last item clicks nothing.
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                // Children come only from mAdapter, so it is non-null whenever a child matched.
                performItemClick(child, i, mAdapter.getItemId(i));
                return;
            }
        }
    }
}
