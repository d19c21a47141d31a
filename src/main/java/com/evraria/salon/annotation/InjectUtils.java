/*
 * Walks the target's class hierarchy and fills annotated fields with views found under a root view
 * or with resources loaded by ResLoader. It also binds annotated methods to views as listeners
 * through dynamic proxies. The Activity overload uses the window's decor view as the root, so it
 * only finds views after the content view has been set. Fields and methods without matching
 * annotations are left alone.
 */
package com.evraria.salon.annotation;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 注解注入：@InjectView(s)、@InjectResource(s)赋值给field，
 * 带@ListenerClass的事件注解把方法绑定为view的listener
 */
public class InjectUtils {

    public static void inject(Activity activity) {
        // The decor view holds the whole window, so setContentView must have run already or every
        // findViewById returns null.
        inject(activity, activity.getWindow().getDecorView());
    }

    /**
     * 从root中查找view；target的父类中的注解也会处理
     */
    public static void inject(Object target, View root) {
        Context context = root.getContext();
        // getDeclaredFields and getDeclaredMethods cover one class at a time, so walking up the
        // chain reaches private members declared in app superclasses.
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            // Scanning stops at the first framework class (the support FragmentActivity package
            // also starts with "android."). Framework fields, and any class above them, are never
            // scanned.
            if (cls.getName().startsWith("android.")) break;
            for (Field field : cls.getDeclaredFields()) {
                injectField(target, field, root, context);
            }
            for (Method method : cls.getDeclaredMethods()) {
                injectListener(target, method, root);
            }
        }
    }

    private static void injectField(Object target, Field field, View root, Context context) {
        Object value = null;
        if (field.isAnnotationPresent(InjectView.class)) {
            // A missing id gives null, which is assigned without error.
            value = root.findViewById(field.getAnnotation(InjectView.class).value());
        } else if (field.isAnnotationPresent(InjectViews.class)) {
            int[] ids = field.getAnnotation(InjectViews.class).value();
            // The field must be an array type; its component type sets the element class. For
            // example, a TextView[] field with two ids gets a two-element TextView array.
            value = Array.newInstance(field.getType().getComponentType(), ids.length);
            for (int i = 0; i < ids.length; i++) {
                Array.set(value, i, root.findViewById(ids[i]));
            }
        } else if (field.isAnnotationPresent(InjectResource.class)) {
            InjectResource res = field.getAnnotation(InjectResource.class);
            value = ResLoader.loadRes(context, res.type(), res.id());
        } else if (field.isAnnotationPresent(InjectResources.class)) {
            InjectResources res = field.getAnnotation(InjectResources.class);
            value = Array.newInstance(field.getType().getComponentType(), res.ids().length);
            for (int i = 0; i < res.ids().length; i++) {
                Array.set(value, i, ResLoader.loadRes(context, res.type(), res.ids()[i]));
            }
        } else {
            // Fields carrying none of the four annotations are skipped before any reflection
            // write.
            return;
        }
        try {
            // setAccessible lets private fields be written. Any failure is rethrown with the field
            // name.
            field.setAccessible(true);
            field.set(target, value);
        } catch (Exception e) {
            throw new RuntimeException("inject " + field.getName() + " failed", e);
        }
    }

    private static void injectListener(final Object target, final Method method, View root) {
        for (Annotation annotation : method.getAnnotations()) {
            // An annotation counts as an event only if its own type is meta-annotated with
            // ListenerClass. That supplies the listener interface, the view class that has the
            // setter, and the setter name.
            ListenerClass listener = annotation.annotationType().getAnnotation(ListenerClass.class);
            if (listener == null) continue;
            int[] ids;
            try {
                // The event annotation is expected to expose value() returning an int[] of view
                // ids. If it has none, or the cast fails, that annotation is skipped.
                ids = (int[]) annotation.annotationType().getMethod("value").invoke(annotation);
            } catch (Exception e) {
                continue;
            }
            // This lets private handler methods be invoked from the proxy.
            method.setAccessible(true);
            // listener接口的回调转给被注解的方法；参数个数不同时不传参数
            Object proxy = Proxy.newProxyInstance(listener.type().getClassLoader(), new Class<?>[]{listener.type()},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object p, Method m, Object[] args) throws Throwable {
                            // Object methods such as equals, hashCode and toString run on the
                            // handler itself instead of reaching the annotated method.
                            if (m.getDeclaringClass() == Object.class) {
                                return m.invoke(this, args);
                            }
                            // Callback arguments are forwarded only when the parameter counts
                            // match. For example, onClick(View) calling a no-argument method
                            // passes an empty array.
                            Object r = method.invoke(target, method.getParameterTypes().length == (args == null ? 0 : args.length) ? args : new Object[0]);
                            // A void method yields null. For a boolean callback such as a
                            // long-click, false is returned instead, so the proxy does not try to
                            // unbox null.
                            return r == null && m.getReturnType() == boolean.class ? false : r;
                        }
                    });
            // One proxy is shared by all ids of this annotation. Unlike field injection, ids not
            // found under the root are skipped silently.
            for (int id : ids) {
                View view = root.findViewById(id);
                if (view == null) continue;
                try {
                    // The setter is looked up by name on targetType with the listener interface as
                    // its only parameter, for example setOnClickListener(View.OnClickListener).
                    listener.targetType().getMethod(listener.setter(), listener.type()).invoke(view, proxy);
                } catch (Exception e) {
                    throw new RuntimeException("bind " + method.getName() + " failed", e);
                }
            }
        }
    }
}
