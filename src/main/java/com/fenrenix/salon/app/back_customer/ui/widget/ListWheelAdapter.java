package com.fenrenix.salon.app.back_customer.ui.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The simple Array wheel adapter
 *
 * @param <T> the element type
 */
public class ListWheelAdapter<T> implements WheelAdapter {

    /**
     * The default items length
     */
    public static final int DEFAULT_LENGTH = -1;

    // items
    private T[] items;
    /**
     * Used only when the array constructors were not called; getItem and getItemsCount check items
     * first.
     */
    private List<String> itemList = new ArrayList<>();

    // length
    private int length;

    /**
     * Constructor
     * @param items the items
     * @param length the max items length
     */
    public ListWheelAdapter(List<String> items, int length) {
        this.itemList = items;
        this.length = length;
    }

    /**
     * Constructor
     * @param items the items
     * @param length the max items length
     */
    public ListWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    /**
     * Constructor
     * @param items the items
     */
    public ListWheelAdapter(T[] items) {
        this(items, DEFAULT_LENGTH);
    }

    /**
     * Uses DEFAULT_LENGTH, so getMaximumLength returns -1.
     */
    public ListWheelAdapter(List<String> itemList) {
        this(itemList,DEFAULT_LENGTH);
    }


    @Override
    public String getItem(int index) {
        if (items != null) {
            // Out-of-range indexes return null instead of throwing; array elements are shown
            // through toString.
            if (index >= 0 && index < items.length) {
                return items[index].toString();
            }
        } else {
            if (index >= 0 && index < itemList.size()) {
                return itemList.get(index);
            }
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // A list constructed as null makes this throw when items is also null.
        return items != null ? items.length : itemList.size();
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
