package com.zalnolia.melrefen.aspect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 登录方法参数注解
 * 支持两种模式配置：
 * 1. 设置{@link #guide()}为GUIDE_LOGOUT|GUIDE_LOGIN, 搭配{@link #guideUsers()}表示弹窗提示引导某类用户去登录
 * 2. 设置{@link #authUsers()}，未登录时直接弹出登录页进行认证，获取用户信息
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface RequireUserType {
    /**
     * Bit flags for guide(): 0x10 and 1 share no bits, so they combine with |. The default
     * GUIDE_LOGIN | GUIDE_LOGOUT is 0x11 and covers both states.
     */
    int GUIDE_LOGOUT = 0x10;
    int GUIDE_LOGIN = 1;

    /**
     * <p>
     * 引导登录模式下配置目标用户类型，多选使用逗号分隔
     * </p>
     * 注意只有当{@link #guide()}为{@link #GUIDE_LOGOUT}|{@link #GUIDE_LOGIN}时才有效
     */
    String guideUsers() default "";

    /**
     * <p>
     * 强制登录模式下配置目标用户类型，多选时使用逗号分隔
     * </p>
     * 设置此字段后将进行<b>强制登录</b>(配置后请勿再配置{@link #guide()}否则不生效）
     */
    String authUsers() default "";

    /**
     * 配置引导对象
     *
     * @see #GUIDE_LOGIN 当前是登录状态才支持
     * @see #GUIDE_LOGOUT 当前是未登录状态才支持
     */
    int guide() default GUIDE_LOGIN | GUIDE_LOGOUT;
}
