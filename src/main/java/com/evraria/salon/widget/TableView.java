/*
 * Vertical LinearLayout that builds its children from a BaseAdapter and draws divider lines
 * between them. Adapter notifications are debounced through a Handler message, which clears the
 * layout and adds one new view per item. After the children draw, dispatchDraw adds an optional
 * top line, an inset divider under each row and a full-width line where a group ends, before a
 * TableHeader or after the last visible child. While an item click listener is set, onLayout makes
 * this view each child's click listener and onClick maps the clicked child to its index and id.
 */
package com.evraria.salon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.fenrenix.salon.app.R;

public class TableView extends LinearLayout implements View.OnClickListener {

    private boolean dividerEnable;
    private boolean dividerOfTopEnable;
    private boolean dividerOfGroupEnable;
    private int dividerColor;
    private int dividerColorOfGroup;

    private Paint mPaint;

    private OnItemClickListener mClickListener;

    /**
     * Extra left inset used only by regular row dividers, never by the top or group-end lines.
     */
    private int itemPadding;

    public TableView(Context context) {
        this(context, null);
    }

    /**
     * Message 1 removes every child and inflates each adapter item with no convert view, so no old
     * view is reused; a null or empty adapter just clears the layout.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (adapter != null && !adapter.isEmpty()) {
                    removeAllViews();
                    for (int i = 0; i < adapter.getCount(); i++) {
                        View view = adapter.getView(i, null, TableView.this);
                        addView(view);
                    }
                } else {
                    removeAllViews();
                }
            }
        }
    };

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemPadding = getResources().getDimensionPixelOffset(R.dimen.table_item_padding);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TableView);

        // Unset attributes give light grey lines, with regular dividers on and the top and
        // group-end lines off.
        dividerColor = a.getColor(R.styleable.TableView_divider_color, 0xffe1e1e1);
        dividerColorOfGroup = a.getColor(R.styleable.TableView_group_divider_color, 0xffe1e1e1);
        dividerOfTopEnable = a.getBoolean(R.styleable.TableView_top_divider_enable, false);
        dividerOfGroupEnable = a.getBoolean(R.styleable.TableView_group_divider_enable, false);
        dividerEnable = a.getBoolean(R.styleable.TableView_divider_enable, true);

        a.recycle();

        setOrientation(LinearLayout.VERTICAL);
        mPaint = new Paint();
    }

    /**
     * An unchanged color is ignored, so no layout pass is requested; the other divider setters
     * follow the same rule.
     */
    public void setDividerColor(int color) {
        if (dividerColor != color) {
            dividerColor = color;
            requestLayout();
        }
    }

    public void setDividerOfTopEnable(boolean enable) {
        if (dividerOfTopEnable != enable) {
            dividerOfTopEnable = enable;
            requestLayout();
        }
    }

    public void setDividerOfGroupEnable(boolean enable) {
        if (dividerOfGroupEnable != enable) {
            dividerOfGroupEnable = enable;
            requestLayout();
        }
    }

    public void setDividerColorOfGroup(int color) {
        if (dividerColorOfGroup != color) {
            dividerColorOfGroup = color;
            requestLayout();
        }
    }

    public void setDividerEnable(boolean dividerEnable) {
        if (this.dividerEnable != dividerEnable) {
            this.dividerEnable = dividerEnable;
            requestLayout();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the lines are painted over them.
        super.dispatchDraw(canvas);

        // Counts only rows that pass the check below, so the top line goes above the first
        // visible, non-header row with nonzero height, which need not be child 0.
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child != null && child.getVisibility() == View.VISIBLE && !(child instanceof TableHeader)
                    && child.getHeight() > 0) {
                if (index == 0) {
                    drawTopLine(canvas, child);
                }

                // The last row of a group takes the group-end line in place of its regular
                // divider, so the two are never both drawn under one row.
                if (isGroupEnd(i)) {
                    drawDividerOfGroupEnd(canvas, child);
                } else {
                    drawDivider(canvas, child);
                }
                index++;
            }
        }
    }

    /**
     * Looks only at the next visible child: a TableHeader there, or no visible child at all, ends
     * the group. Example: row A, row B gone, header H makes A a group end.
     */
    private boolean isGroupEnd(int pos) {
        for (int i = pos + 1; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != null && v.getVisibility() == View.VISIBLE) {
                return v instanceof TableHeader;
            }
        }
        return true;
    }

    private void drawDivider(Canvas canvas, View child) {
        if (dividerEnable) {
            mPaint.setColor(dividerColor);
            mPaint.setStrokeWidth(1f);

            Rect rect = new Rect();
            // The left end is inset by padding plus itemPadding, and the right end stops at the
            // inner padding edge; getRight() - getLeft() is this view's width in its own
            // coordinates.
            rect.left = getPaddingLeft() + getItemPadding();
            rect.top = child.getBottom();
            rect.right = getRight() - getLeft() - getPaddingRight();
            canvas.drawLine(rect.left, rect.top, rect.right, rect.top, mPaint);
        }
    }

    private void drawDividerOfGroupEnd(Canvas canvas, View child) {
        if (dividerOfGroupEnable) {
            // A group color of 0 (transparent) falls back to dividerColor.
            int color = dividerColorOfGroup != 0 ? dividerColorOfGroup : dividerColor;
            mPaint.setColor(color);
            mPaint.setStrokeWidth(1f);

            Rect rect = new Rect();
            rect.left = getPaddingLeft();
            // Drawn one pixel above the child's bottom, inside its bounds, whereas the regular
            // divider sits on the bottom edge.
            rect.top = child.getBottom() - 1;
            rect.right = getRight() - getLeft() - getPaddingRight();
            canvas.drawLine(rect.left, rect.top, rect.right, rect.top, mPaint);
        }
    }

    private void drawTopLine(Canvas canvas, View view) {
        if (dividerOfTopEnable) {
            mPaint.setColor(dividerColor);
            mPaint.setStrokeWidth(1f);

            Rect rect = new Rect();
            rect.left = getPaddingLeft();
            rect.top = view.getTop();
            rect.right = getRight() - getLeft() - getPaddingRight();
            canvas.drawLine(rect.left, rect.top, rect.right, rect.top, mPaint);
        }
    }

    public void setItemPadding(int padding) {
        this.itemPadding = padding;
    }

    private int getItemPadding() {
        return itemPadding;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    private BaseAdapter adapter;
    /**
     * Both change and invalidation cancel any pending rebuild and schedule a new one 100 ms later,
     * so a burst of notifications becomes a single rebuild.
     */
    private final DataSetObserver observer = new DataSetObserver() {

        @Override
        public void onChanged() {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 100);
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Moves the observer to the new adapter and clears the children at once; the new rows appear
     * only after the delayed rebuild, and a null adapter leaves the table empty.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        removeAllViews();
        observer.onChanged();
    }

    /**
     * Interface definition for a callback to be invoked when an item in this
     * view has been clicked.
     */
    public interface OnItemClickListener {
        /**
         * Callback method to be invoked when an item in this view has been
         * clicked.
         * <p>
         * Implementers can call getItemAtPosition(position) if they need to
         * access the data associated with the selected item.
         *
         * @param parent   The TableView where the click happened.
         * @param view     The view within the TableView that was clicked.
         * @param position The position of the view in the TableView.
         * @param id       The row id of the item that was clicked.
         */
        void onItemClick(TableView parent, View view, int position, long id);
    }

    /**
     * Position is the clicked child's index among all children, headers included, which matches
     * the adapter position when every child came from the adapter. An adapter id of -1, or no
     * adapter, falls back to the view's own id, and a view that is not a direct child is ignored.
     */
    @Override
    public void onClick(View v) {
        if (mClickListener != null) {
            int position = -1;
            long id = -1;
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (v == view) {
                    position = i;
                    break;
                }
            }
            if (position < 0) {
                return;
            }
            if (adapter != null) {
                id = adapter.getItemId(position);
            }
            if (id == -1) {
                id = v.getId();
            }
            mClickListener.onItemClick(this, v, position, id);
        }
    }

    /**
     * Returns null when there is no adapter or the position is negative; otherwise the adapter
     * supplies the item.
     */
    public Object getItemAtPosition(int position) {
        return (adapter == null || position < 0) ? null : adapter.getItem(position);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

        // Each layout pass attaches this view to every visible child that is not an AdapterView,
        // but only while an item listener is set. Because setOnClickListener makes a view
        // clickable, the flag is set back to false for children that were not clickable before.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() == View.VISIBLE && !(child instanceof AdapterView)) {
                if (mClickListener != null) {
                    boolean isClickable = child.isClickable();
                    child.setOnClickListener(this);
                    if (!isClickable) {
                        child.setClickable(false);
                    }
                }
            }
        }

    }
}
