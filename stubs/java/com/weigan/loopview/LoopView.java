/*
 * Stand-in for the LoopView library's com.weigan.loopview.LoopView (not served by any registry): a plain View that
 * shows a list of strings as a wheel of five rows, the selected item in the middle row between two lines. Dragging
 * up or down moves the selection one item per row height; a tap above or below the middle row moves it to the tapped
 * item. When a touch ends on another item than it began, OnItemSelectedListener.onItemSelected(index) is called.
 * The list wraps around unless setNotLoop() was called. The selection starts at item 0.
 */
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    private static final int ROWS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private final float textSize;
    private final int touchSlop;
    private boolean loop = true;
    private int selected;
    private OnItemSelectedListener listener;

    private float downY;
    private int stepsDone;
    private int selectedAtDown;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        selected = 0;
        invalidate();
    }

    public void setListener(OnItemSelectedListener onItemSelectedListener) {
        listener = onItemSelectedListener;
    }

    public void setNotLoop() {
        loop = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setColor(0xFFD0D0D0);
        paint.setStrokeWidth(1);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        if (items.isEmpty()) {
            return;
        }
        int half = ROWS / 2;
        for (int offset = -half; offset <= half; offset++) {
            int index = indexAt(offset);
            if (index < 0) {
                continue;
            }
            boolean current = offset == 0;
            paint.setColor(current ? 0xFF313131 : 0xFFAFAFAF);
            paint.setTextSize(current ? textSize : textSize * 0.85f);
            float baseline = centerY + offset * itemHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(items.get(index), centerX, baseline, paint);
        }
    }

    /** The item shown offset rows from the middle, or -1 where the list has ended. */
    private int indexAt(int offset) {
        int index = selected + offset;
        if (loop) {
            return ((index % items.size()) + items.size()) % items.size();
        }
        return index >= 0 && index < items.size() ? index : -1;
    }

    private void moveBy(int steps) {
        int index = indexAt(steps);
        if (index < 0) {
            index = selected + steps < 0 ? 0 : items.size() - 1;
        }
        if (index != selected) {
            selected = index;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                stepsDone = 0;
                selectedAtDown = selected;
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Dragging up brings the next items into the middle.
                int steps = (int) ((downY - event.getY()) / itemHeight);
                if (steps != stepsDone) {
                    moveBy(steps - stepsDone);
                    stepsDone = steps;
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    float fromMiddle = event.getY() - getHeight() / 2f;
                    moveBy(Math.round(fromMiddle / itemHeight));
                    performClick();
                }
                if (selected != selectedAtDown && listener != null) {
                    listener.onItemSelected(selected);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (selected != selectedAtDown && listener != null) {
                    listener.onItemSelected(selected);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
