/*
 * Method annotation kept at runtime that carries login-check options.
 */
package com.melrefen.airlines.aspect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 该注释用于方法识别是否需要登陆
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequireLogin {
    /**
     * 默认：正常执行代码
     */
    boolean proceed() default true;

    /**
     * Off by default, while showFailToast defaults to on.
     */
    boolean showSuccessToast() default false;

    boolean showFailToast() default true;

    /**
     * The nested value uses RequireUserType's defaults, so guide is 1 | 16 = 17.
     */
    RequireUserType userType() default @RequireUserType;
}
