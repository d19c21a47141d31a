/*
 * Resource kinds carried in the type() of InjectResource and InjectResources, passed to
 * ResLoader.loadRes together with each id.
 */
package com.evraria.salon.annotation;

/**
 * 资源类型，ResLoader据此选择Resources的读取方法
 */
public enum ResType {
    Animation,
    Boolean,
    Color,
    ColorStateList,
    Dimension,
    DimensionPixelOffset,
    DimensionPixelSize,
    Drawable,
    Integer,
    IntArray,
    Movie,
    String,
    StringArray,
    Text,
    TextArray,
    Xml
}
