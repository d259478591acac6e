/*
 * Fills an activity's @Bind-annotated fields by reflection, walking from its runtime class up to
 * but excluding Activity and assigning findViewById(bind.value()) to each field. Call it after
 * setContentView, or the lookups return null.
 */
package com.lannetix.utils;

import android.app.Activity;

import java.lang.reflect.Field;

/**
 * 按 {@link Bind} 注解把控件注入到字段
 */
public class ViewBinder {

    /**
     * 在 setContentView 之后调用，给带 @Bind 的字段赋值（含父类中声明的字段）
     */
    public static void bind(Activity activity) {
        Class<?> cls = activity.getClass();
        while (cls != null && cls != Activity.class) {
            for (Field field : cls.getDeclaredFields()) {
                Bind bind = field.getAnnotation(Bind.class);
                if (bind != null) {
                    try {
                        // Needed to write private fields. An IllegalAccessException is rethrown
                        // unchecked.
                        field.setAccessible(true);
                        field.set(activity, activity.findViewById(bind.value()));
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            cls = cls.getSuperclass();
        }
    }
}
