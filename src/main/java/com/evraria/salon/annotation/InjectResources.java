package com.evraria.salon.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注入多个相同类型的资源对象
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectResources {
    /**
     * 资源属性的类型
     */
    ResType type();

    /**
     * int[]，资源id数组
     */
    int[] ids();
}
