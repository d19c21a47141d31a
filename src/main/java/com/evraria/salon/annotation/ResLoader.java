/*
 * Turns a resource id plus a ResType tag into the loaded resource, using the context's Resources
 * or AnimationUtils for animations; the result comes back as a plain Object that the caller casts
 * to the type matching the tag.
 */
package com.evraria.salon.annotation;

import android.content.Context;
import android.view.animation.AnimationUtils;

public class ResLoader {

    /**
     * 获取资源
     *
     * @param context android上下文
     * @param type    资源类型
     * @param resource_id    资源id
     * @return Object
     */
    public static Object loadRes(Context context, ResType type, int resource_id) {
        // A null context or an id of 0 or below returns null at once, so an unset id such as 0
        // yields null instead of a resource lookup exception.
        Object rtn = null;
        if (context == null || resource_id <= 0)
            return rtn;
        // A type with no case here leaves rtn null, and a null type makes the enum switch throw
        // NullPointerException.
        switch (type) {
            case Animation:
                rtn = AnimationUtils.loadAnimation(context, resource_id);
                break;
            case Boolean:
                // Primitive results such as this boolean, the color int and the integer come back
                // boxed, so callers cast to Boolean or Integer.
                rtn = context.getResources().getBoolean(resource_id);
                break;
            case Color:
                rtn = context.getResources().getColor(resource_id);
                break;
            case ColorStateList:
                rtn = context.getResources().getColorStateList(resource_id);
                break;
            case Dimension:
                // getDimension gives the unrounded float in pixels; the offset case truncates and
                // the size case rounds while keeping any nonzero value at least one pixel, so
                // 1.6px becomes 1 and 2 respectively.
                rtn = context.getResources().getDimension(resource_id);
                break;
            case DimensionPixelOffset:
                rtn = context.getResources().getDimensionPixelOffset(resource_id);
                break;
            case DimensionPixelSize:
                rtn = context.getResources().getDimensionPixelSize(resource_id);
                break;
            case Drawable:
                rtn = context.getResources().getDrawable(resource_id);
                break;
            case Integer:
                rtn = context.getResources().getInteger(resource_id);
                break;
            case IntArray:
                rtn = context.getResources().getIntArray(resource_id);
                break;
            case Movie:
                rtn = context.getResources().getMovie(resource_id);
                break;
            case String:
                rtn = context.getResources().getString(resource_id);
                break;
            case StringArray:
                rtn = context.getResources().getStringArray(resource_id);
                break;
            case Text:
                rtn = context.getResources().getText(resource_id);
                break;
            case TextArray:
                rtn = context.getResources().getTextArray(resource_id);
                break;
            case Xml:
                rtn = context.getResources().getXml(resource_id);
                break;
        }
        return rtn;
    }
}
