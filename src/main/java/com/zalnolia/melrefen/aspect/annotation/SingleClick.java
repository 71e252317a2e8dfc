/*
 * Runtime-retained annotation for methods, so reflection can read it while the app runs; its one
 * long value defaults to 1000.
 */
package com.zalnolia.melrefen.aspect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)//设置该注解作用在Method上
@Retention(RetentionPolicy.RUNTIME) // 设置该注解生命周期为RUNTIME
public @interface SingleClick {
    long value() default 1000;
}
