package com.evraria.salon.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Meta-annotation placed on the event annotations below. It names the view type to bind, the
 * listener interface, and the setter method called on that view.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface ListenerClass {
    /**
     * The target type the listener can be applied to.
     */
    Class<?> targetType();
    /**
     * The type of the listener
     */
    Class<?> type();
    /**
     * The name of the primary callback method set
     */
    String setter();
}
