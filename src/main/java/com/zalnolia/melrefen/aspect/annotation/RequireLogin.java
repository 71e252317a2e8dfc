package com.zalnolia.melrefen.aspect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 需要会员的方法注解
 * 需要配合{@link RequireUserType}一起使用
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RequireLogin {
    /**
     * 需要登录的用户类型
     */
    RequireUserType userType() default @RequireUserType;

    /**
     * 登录失败是否显示Toast信息
     */
    boolean showFailToast() default true;

    /**
     * 登录成功时是否显示Toast信息
     */
    boolean showSuccessToast() default false;

    /**
     * 是否继续执行当前方法
     */
    boolean proceed() default true;
}
