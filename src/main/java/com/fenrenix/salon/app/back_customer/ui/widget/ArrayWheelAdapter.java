package com.fenrenix.salon.app.back_customer.ui.widget;

/**
 * The simple Array wheel adapter
 *
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    /**
     * The default items length
     */
    public static final int DEFAULT_LENGTH = -1;

    // items
    private T[] items;
    // length
    private int length;

    /**
     * Constructor
     * @param items the items
     * @param length the max items length
     */
    public ArrayWheelAdapter(T[] items, int length) {
        // items is kept by reference, so later changes to the array show on the wheel.
        this.items = items;
        this.length = length;
    }

    /**
     * Constructor
     * @param items the items
     */
    public ArrayWheelAdapter(T[] items) {
        this(items, DEFAULT_LENGTH);
    }

    @Override
    public String getItem(int index) {
        // An index outside the array gives null, which WheelView draws as a blank row.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public int getMaximumLength() {
        // Returns DEFAULT_LENGTH (-1) unchanged; nothing here limits items to it.
        return length;
    }
}
