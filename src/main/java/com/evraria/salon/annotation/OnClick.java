/*
 * Marks a method to handle clicks on the views whose ids it lists; the ListenerClass
 * meta-annotation pairs it with View, View.OnClickListener and setOnClickListener, and RUNTIME
 * retention keeps it visible at runtime.
 */
package com.evraria.salon.annotation;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件注入注解类：输入View的id，为view添加点击事件；
 * 需要在用到的地方自己实现具体的逻辑；
 * <p/>
 * 需要注意的是，参数是数组，也就是可以同时为N个View绑定同一个点击事件；
 */
@ListenerClass(
        targetType = View.class,
        type = View.OnClickListener.class,
        setter = "setOnClickListener"
)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {
    int[] value();
}
