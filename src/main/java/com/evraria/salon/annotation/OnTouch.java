/*
 * Marks a method to handle touch events on the listed view ids through View.OnTouchListener and
 * setOnTouchListener, retained at runtime.
 */
package com.evraria.salon.annotation;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ListenerClass(
        targetType = View.class,
        type = View.OnTouchListener.class,
        setter = "setOnTouchListener"
)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnTouch {
    int[] value();
}
