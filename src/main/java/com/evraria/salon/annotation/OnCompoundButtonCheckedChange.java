/*
 * Marks a method to handle checked-state changes on the listed CompoundButton ids; ListenerClass
 * names CompoundButton.OnCheckedChangeListener and setOnCheckedChangeListener, and RUNTIME
 * retention keeps it visible at runtime.
 */
package com.evraria.salon.annotation;

import android.widget.CompoundButton;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CompoundButton选中状态变化事件注入注解类；
 */
@ListenerClass(
        targetType = CompoundButton.class,
        type = CompoundButton.OnCheckedChangeListener.class,
        setter = "setOnCheckedChangeListener"
)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnCompoundButtonCheckedChange {
    int[] value();
}
