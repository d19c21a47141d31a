/*
 * Marks a method as the focus-change handler for the listed view ids; ListenerClass names
 * View.OnFocusChangeListener and setOnFocusChangeListener, and RUNTIME retention keeps it readable
 * at runtime.
 */
package com.evraria.salon.annotation;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 焦点变化事件注入注解类：输入View的id，为view添加焦点变化事件；
 * <p/>
 * 需要注意的是，参数是数组，也就是可以同时为N个View绑定同一个事件；
 */
@ListenerClass(
        targetType = View.class,
        type = View.OnFocusChangeListener.class,
        setter = "setOnFocusChangeListener"

)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnFocusChange {
    int[] value();
}
