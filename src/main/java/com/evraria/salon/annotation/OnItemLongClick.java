/*
 * Marks a method to handle item long clicks on the listed AdapterView ids, using
 * AdapterView.OnItemLongClickListener and the setOnItemLongClickListener setter.
 */
package com.evraria.salon.annotation;

import android.widget.AdapterView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ListenerClass(
        targetType = AdapterView.class,
        type = AdapterView.OnItemLongClickListener.class,
        setter = "setOnItemLongClickListener"
)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnItemLongClick {
    int[] value();
}
