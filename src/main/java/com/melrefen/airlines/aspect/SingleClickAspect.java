/*
 * Drops repeated clicks on methods annotated with SingleClick. The advice finds the first View
 * argument, asks Utils.isRepeatClick whether that view counts as a repeat click within the
 * annotation's interval, and runs the method only if it does not. A method with no View argument
 * never runs through this advice.
 */
package com.melrefen.airlines.aspect;

import android.view.View;

import com.melrefen.airlines.aspect.annotation.SingleClick;
import com.zalnolia.hnairlib.utils.Utils;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class SingleClickAspect {

    /** The single instance that woven call sites use (what ajc generates for a singleton aspect). */
    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    @Around("methodSingleClick()")
    public void aroundJointPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        View target = null;
        for (Object object : args) {
            if (object instanceof View) {
                target = (View) object;
                break;
            }
        }

        if (target == null) {
            return;
        }

        MethodSignature signature = (MethodSignature) joinPoint.getSignature();

        Method method = signature.getMethod();
        // If the resolved method lacks the annotation, nothing runs.
        if (method.isAnnotationPresent(SingleClick.class)) {
            SingleClick singleClick = method.getAnnotation(SingleClick.class);
            // The annotation's value is the interval handed to isRepeatClick for this view.
            final long value = singleClick.value();
            boolean fast = Utils.isRepeatClick(target, value);
            if (!fast) {
                joinPoint.proceed();
            }
        }
    }

    @Pointcut("execution(@com.melrefen.airlines.aspect.annotation.SingleClick * *(..))")
    public void methodSingleClick() {

    }
}
