/*
 * A ListView whose rows can be dragged left to reveal a menu for each row. setAdapter wraps the
 * caller's adapter in MenuAdapter, which puts each row view into a SwipeRow with its menu to the
 * right; a drag changes that row's scrollX. onInterceptTouchEvent records the down through onDown
 * and can claim a horizontal drag. onTouchEvent moves the row and, on release, opens or closes it
 * by the half-width rule. touchRow and openRow are shared by these steps and by MenuAdapter, which
 * closes any row it rebinds.
 */
package com.pririno.view.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * 可侧滑的列表：每行向左滑动露出由SwipeMenuCreator创建的菜单项，点击菜单项回调
 * OnMenuItemClickListener(行位置, 该行的菜单, 菜单项下标)，回调返回false时菜单收起。
 * 每行包在一个横向的LinearLayout里（行内容在左，菜单在右侧屏幕外），所以getChildAt(i)得到的是
 * LinearLayout，可在其中findViewById找到行内容的控件。
 * 父布局不限高度时（放在ScrollView或另一个列表的头部里）按全部行的高度展开，与MyListView相同。
 */
public class SwipeMenuListView extends ListView {

    /**
     * Gesture state: NONE until the slop is crossed, then X for a row swipe or Y for a vertical
     * list scroll. Once Y is set, the gesture cannot become a swipe until the next down.
     */
    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_X = 1;
    private static final int TOUCH_STATE_Y = 2;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private int touchSlop;
    private float downX, downY;
    private int touchState = TOUCH_STATE_NONE;
    /** 手指按下的那一行 */
    private SwipeRow touchRow;
    /** 菜单已打开的那一行 */
    private SwipeRow openRow;
    /**
     * The touched row's scrollX at the down, so a drag on a row that is already open continues
     * from its open offset.
     */
    private int startScrollX;

    public SwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null stays null; any other adapter is wrapped, so the list holds the MenuAdapter rather
        // than the caller's adapter.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Unbounded height (ScrollView, list header): measure every row, so all rows are laid
            // out and shown; ListView alone would measure only the first one.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Every down passes through here before any child sees it, so the per-gesture state is
            // reset here and not in onTouchEvent.
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Claiming a horizontal swipe here takes the gesture from the row's child views,
                // which get a cancel.
                if (touchState == TOUCH_STATE_NONE && checkSwipeStart(ev)) {
                    return true;
                }
                break;
        }
        // Otherwise ListView decides, for example by intercepting a vertical scroll.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Already handled in onInterceptTouchEvent, which always sees the down event.
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_NONE && checkSwipeStart(ev)) {
                    // Let the list drop its own pressed/scroll state for this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (touchState == TOUCH_STATE_X) {
                    // Dragging left raises the offset. For example, with a 180px menu,
                    // startScrollX 0 and a 50px move to the left, the offset is 50; the result
                    // stays within 0 to menuWidth.
                    int scroll = startScrollX + (int) (downX - ev.getX());
                    touchRow.scrollTo(Math.max(0, Math.min(scroll, touchRow.getMenuWidth())), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_STATE_X) {
                    touchState = TOUCH_STATE_NONE;
                    // Released past half the menu width, the row opens fully; otherwise it closes.
                    // With a 180px menu, 91px opens and 90px closes.
                    if (touchRow.getScrollX() > touchRow.getMenuWidth() / 2) {
                        touchRow.smoothOpen();
                        openRow = touchRow;
                    } else {
                        touchRow.smoothClose();
                    }
                    // Returning before super means ListView never sees this release.
                    return true;
                }
                // Any other gesture ends by resetting the state and falls through to ListView for
                // clicks and scrolling.
                touchState = TOUCH_STATE_NONE;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        touchState = TOUCH_STATE_NONE;
        // pointToPosition gives an adapter position; subtracting the first visible position maps
        // it to a child index.
        int position = pointToPosition((int) downX, (int) downY);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        // Header and footer views are not SwipeRows, so touchRow stays null for them and they
        // cannot be swiped.
        touchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
        // A touch anywhere else closes the menu that is open.
        if (openRow != null && openRow != touchRow) {
            openRow.smoothClose();
            openRow = null;
        }
        // A touch on no row starts from 0.
        startScrollX = touchRow == null ? 0 : touchRow.getScrollX();
    }

    /**
     * Decides, once the finger has moved past the touch slop, whether this gesture swipes a row
     * (mostly horizontal, on a row that has menu items) or scrolls the list.
     */
    private boolean checkSwipeStart(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // A swipe starts only when the horizontal move beats both the slop and the vertical move,
        // on a row with a nonzero menu. For example, with a slop of 16, dx 20 and dy 5 swipe,
        // while dx 20 and dy 25 do not.
        if (dx > touchSlop && dx > dy && touchRow != null && touchRow.getMenuWidth() > 0) {
            touchState = TOUCH_STATE_X;
            // Asks ancestors such as a ScrollView not to take the rest of this gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        // Vertical movement past the slop locks the gesture as a scroll. Below the slop the state
        // stays NONE, and later moves check again.
        if (dy > touchSlop) {
            touchState = TOUCH_STATE_Y;
        }
        return false;
    }

    /**
     * 菜单项点击回调。position是行在列表中的位置，index是菜单项在menu中的下标。
     * 返回false时该行菜单收起。
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Wraps each row view of the given adapter in a SwipeRow carrying that row's menu.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            // A recycled SwipeRow keeps its menu, so menuCreator runs only when a new row is
            // built.
            if (convertView instanceof SwipeRow) {
                // While the row still shows the same item, it keeps its own content view, which
                // holds what the user typed; the adapter gets that view as its convertView.
                row = (SwipeRow) convertView;
                View content = adapter.getView(position, row.getContentView(), parent);
                // Items are compared by identity. A different item object replaces the content
                // with whatever the adapter returned; the same item keeps the old content view.
                if (row.item != adapter.getItem(position)) {
                    row.setContentView(content);
                }
            } else {
                View content = adapter.getView(position, null, parent);
                // Each new row gets its own SwipeMenu, so menu items are built once per row view,
                // not once per position.
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new SwipeRow(getContext(), content, menu);
            }
            // A rebound row always starts closed.
            row.position = position;
            row.item = adapter.getItem(position);
            // closeNow cancels any running animation and snaps the row to 0. openRow is cleared if
            // it pointed at this row, because the row has been rebound.
            row.closeNow();
            if (openRow == row) {
                openRow = null;
            }
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        /** One id per item, so that after a delete the list gives each kept item back its own row. */
        @Override
        public long getItemId(int position) {
            // Uses object identity, not equals, so two equal but distinct items get different ids.
            return System.identityHashCode(adapter.getItem(position));
        }

        @Override
        public boolean hasStableIds() {
            // Declares the ids stable, which ListView uses to match items to rows across data
            // changes.
            return true;
        }

        @Override
        public int getItemViewType(int position) {
            // View types pass through unchanged, so recycling hands back only a row built for the
            // same type.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    /**
     * One row: the adapter's view at full width, followed by the menu items to its right.
     * Scrolling the row to the left brings the menu into view.
     */
    private class SwipeRow extends LinearLayout {

        private View contentView;
        private SwipeMenu menu;
        private int menuWidth;
        /**
         * The adapter position last bound, reported to the menu click listener.
         */
        private int position;
        /** The adapter's item that the content view shows. */
        private Object item;
        /**
         * The last smooth-scroll animation started; it stays null until the first one.
         */
        private ValueAnimator animator;

        SwipeRow(Context context, View contentView, final SwipeMenu menu) {
            super(context);
            this.menu = menu;
            setOrientation(HORIZONTAL);
            // Baseline alignment is off, so the content and the menu are placed by their tops
            // without lining up text baselines.
            setBaselineAligned(false);
            setContentView(contentView);

            LinearLayout menuLayout = new LinearLayout(context);
            menuLayout.setOrientation(HORIZONTAL);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView itemView = new TextView(context);
                itemView.setGravity(Gravity.CENTER);
                itemView.setText(item.getTitle());
                itemView.setTextColor(item.getTitleColor());
                // A size of 0 or less keeps the TextView's default size.
                if (item.getTitleSize() > 0) {
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                itemView.setBackground(item.getBackground());
                final int index = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No listener counts as false, so the menu closes; a listener returns true
                        // to keep it open. position is read at click time, so it reflects the
                        // row's current binding.
                        boolean keepOpen = onMenuItemClickListener != null
                                && onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        if (!keepOpen) {
                            smoothClose();
                            if (openRow == SwipeRow.this) {
                                openRow = null;
                            }
                        }
                    }
                });
                menuLayout.addView(itemView, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                // menuWidth is the sum of the item widths; for example, two 90px items make 180px,
                // the row's largest scroll offset.
                menuWidth += item.getWidth();
            }
            // The content before the menu is MATCH_PARENT, so the menu starts past the row's
            // visible width and only scrolling reveals it.
            addView(menuLayout, new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT));
        }

        View getContentView() {
            return contentView;
        }

        void setContentView(View view) {
            if (contentView != null) {
                // The old content is removed before the new one is inserted at index 0, which
                // keeps the menu last.
                removeView(contentView);
            }
            contentView = view;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Only a fixed height of 0 or more from the adapter's params is kept. MATCH_PARENT and
            // WRAP_CONTENT (negative constants) become WRAP_CONTENT, and the width is always
            // MATCH_PARENT.
            int height = params != null && params.height >= 0 ? params.height : LayoutParams.WRAP_CONTENT;
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }

        int getMenuWidth() {
            return menuWidth;
        }

        void closeNow() {
            if (animator != null) {
                // Cancelling first stops a running animation from scrolling the row after the
                // snap.
                animator.cancel();
            }
            scrollTo(0, 0);
        }

        void smoothOpen() {
            smoothScrollTo(menuWidth);
        }

        void smoothClose() {
            smoothScrollTo(0);
        }

        private void smoothScrollTo(int x) {
            // A new animation replaces any running one, so opening and closing never run at the
            // same time.
            if (animator != null) {
                animator.cancel();
            }
            // Animates from the row's current offset, so a half-dragged row covers the remaining
            // distance in 200 ms.
            animator = ValueAnimator.ofInt(getScrollX(), x);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scrollTo((Integer) animation.getAnimatedValue(), 0);
                }
            });
            animator.start();
        }
    }
}
