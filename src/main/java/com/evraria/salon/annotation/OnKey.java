/*
 * Marks a method as a key-event handler via View.OnKeyListener and setOnKeyListener; it declares
 * no elements, so it carries no view ids.
 */
package com.evraria.salon.annotation;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ListenerClass(
        targetType = View.class,
        type = View.OnKeyListener.class,
        setter = "setOnKeyListener"
)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnKey{}
