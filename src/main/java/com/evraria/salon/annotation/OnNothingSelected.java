/*
 * Marks a method for the nothing-selected callback on the listed AdapterView ids; it shares
 * OnItemSelectedListener and its setter with OnItemSelected, since that interface carries both
 * callbacks.
 */
package com.evraria.salon.annotation;

import android.widget.AdapterView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ListenerClass(
         targetType = AdapterView.class,
         type = AdapterView.OnItemSelectedListener.class,
        setter = "setOnItemSelectedListener"
 )
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
 public @interface OnNothingSelected {
    int[] value();
}
