/*
 * WheelView subclass with no behavior of its own; its constructors forward so it can be declared
 * in code or XML under its own name.
 */
package com.fenrenix.salon.app.back_customer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 退款原因等单列选择用的滚轮，用法同WheelView
 */
public class SortWheelView extends WheelView {

    public SortWheelView(Context context) {
        super(context);
    }

    public SortWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
