/*
 * Marks a method to handle checked changes in the listed RadioGroup ids, through
 * RadioGroup.OnCheckedChangeListener and its setOnCheckedChangeListener setter, retained at
 * runtime.
 */
package com.evraria.salon.annotation;

import android.widget.RadioGroup;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RadioGroup选中状态变化事件注入注解类；
 */
@ListenerClass(
        targetType = RadioGroup.class,
        type = RadioGroup.OnCheckedChangeListener.class,
        setter = "setOnCheckedChangeListener"
)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnRadioGroupCheckedChange {
    int[] value();
}
