package com.evraria.salon.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注入资源对象注解类
 * 通过field结合输入的id，type获取相关的资源对象；
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectResource {
    /**
     * 资源属性的类型
     * 颜色，int
     */
    ResType type();

    /**
     * int 值
     */
    int id();
}
