/*
 * Field-only annotation carrying one int, kept at runtime so reflection can read it during
 * binding.
 */
package com.lannetix.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件快速绑定注解声明
 */

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Bind {
    int value();
}
