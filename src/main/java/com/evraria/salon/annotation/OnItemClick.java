/*
 * Marks a method to handle item clicks on the AdapterView ids it lists, tied through ListenerClass
 * to AdapterView.OnItemClickListener and the setOnItemClickListener setter.
 */
package com.evraria.salon.annotation;

import android.widget.AdapterView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * AdapterView条目点击事件注入注解类；
 */
@ListenerClass(
        targetType = AdapterView.class,
        type = AdapterView.OnItemClickListener.class,
        setter = "setOnItemClickListener"
)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnItemClick {
    int[] value();
}
