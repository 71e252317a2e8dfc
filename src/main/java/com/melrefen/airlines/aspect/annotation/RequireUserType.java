/*
 * Parameter annotation kept at runtime that carries user-type strings and guide bit flags.
 */
package com.melrefen.airlines.aspect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注在参数上， 表示登录检查需要将参数包含的用户类型纳入登录检查范围
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface RequireUserType {
    /** 登录状态检查引导 */
    int GUIDE_LOGIN = 1;
    /**
     * Shifting 1 left by four gives 16, so the two flags use separate bits. The default guide
     * combines both as 17, and a value can be tested with bitwise AND.
     */
    int GUIDE_LOGOUT = GUIDE_LOGIN << 4;

    /**
     * 需要认证的用户类型
     */
    String authUsers() default "";

    /**
     * 未满足登录条件引导
     */
    int guide() default GUIDE_LOGIN | GUIDE_LOGOUT;

    /**
     * 需要引导登录对应用户类型
     */
    String guideUsers() default "";
}
