/*
 * Marks a method to handle long clicks on the listed view ids via View.OnLongClickListener and
 * setOnLongClickListener, retained at runtime.
 */
package com.evraria.salon.annotation;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ListenerClass(
        targetType = View.class,
        type = View.OnLongClickListener.class,
        setter = "setOnLongClickListener"
)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnLongClick {
    int[] value();
}
