/*
 * Custom view that draws visibleItems rows of adapter text around currentItem, with a highlight
 * band behind the middle row. Vertical drags move currentItem in whole-row steps through
 * setCurrentItem, which notifies listeners. The desired height is 40dp per row, while the drawn
 * row height is the actual height divided by visibleItems. Rows whose index the adapter rejects
 * are left blank.
 */
package com.fenrenix.salon.app.back_customer.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenrenix.salon.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：显示visibleItems行，中间一行为当前项，上下拖动换项
 */
public class WheelView extends View {

    private WheelAdapter adapter;
    /**
     * May be set before any adapter exists.
     */
    private int currentItem = 0;
    private int visibleItems = 5;
    /**
     * Called synchronously from setCurrentItem, in the order they were added.
     */
    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    /**
     * Finger travel in px not yet turned into row steps; positive means the finger moved up.
     */
    private float dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.wheel_bg);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // The row count changes the measured height, so a new layout is requested, not just a
        // redraw.
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项，超出范围时不变
     */
    public void setCurrentItem(int index) {
        // The range is checked only when an adapter is set; a 3-item adapter rejects -1 and 3.
        if (adapter != null && (index < 0 || index >= adapter.getItemsCount())) {
            return;
        }
        // Setting the same index fires no listener.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemHeight() {
        // The floor of 1 keeps step math from dividing by zero before layout, when the height is
        // 0.
        return Math.max(1, getHeight() / visibleItems);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, density 2 gives 80px per row, so 5 rows ask for 400px.
        int itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        // resolveSize respects exact and at-most height specs from the parent.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        int itemHeight = getItemHeight();
        // With 5 rows the center is row 2. For an even count such as 4 it is also 2, the lower of
        // the two middle rows.
        int center = visibleItems / 2;
        paint.setTextSize(itemHeight / 2);
        Drawable val = getResources().getDrawable(R.drawable.wheel_val);
        val.setBounds(0, center * itemHeight, getWidth(), (center + 1) * itemHeight);
        val.draw(canvas);
        for (int i = 0; i < visibleItems; i++) {
            // Row i shows item currentItem-center+i. With currentItem 0 and center 2, rows 0 and 1
            // ask for -2 and -1, and a null answer leaves them blank.
            String text = adapter.getItem(currentItem - center + i);
            if (text != null) {
                paint.setColor(i == center ? Color.BLACK : Color.GRAY);
                // The baseline sits two-thirds down the row, roughly centering text whose size is
                // half the row height.
                canvas.drawText(text, getWidth() / 2, i * itemHeight + itemHeight * 2 / 3, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            // Touches are consumed even without an adapter.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes dragged positive, which moves toward higher indexes.
                dragged += lastY - event.getY();
                lastY = event.getY();
                // The cast truncates toward zero. With an 80px row, dragged 170 gives 2 steps and
                // keeps 10; dragged -90 gives -1 and keeps -10.
                int steps = (int) (dragged / getItemHeight());
                if (steps != 0) {
                    dragged -= steps * getItemHeight();
                    // The index is clamped, so dragging past either end stops at the first or last
                    // item.
                    int index = Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + steps));
                    setCurrentItem(index);
                }
                break;
        }
        // Returning true for DOWN is what lets the view receive the following MOVE events.
        return true;
    }
}
