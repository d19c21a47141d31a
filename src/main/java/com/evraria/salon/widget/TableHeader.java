/*
 * A LinearLayout with no behaviour of its own; TableView treats it by type as a group heading that
 * gets no dividers.
 */
package com.evraria.salon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 截取的是之后的headerview所在部分
 */
public class TableHeader extends LinearLayout {

    public TableHeader(Context context) {
        super(context);
    }

    public TableHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
