/*
 * Around advice for methods marked with SingleClick. It takes the first View argument, reads the
 * annotation's value, and asks ClickThrottle.isFastClick whether this click on that view came too
 * soon. The method body runs only when the answer is false. A method without a View argument never
 * runs.
 */
package com.zalnolia.melrefen.aspect;

import android.view.View;

import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.zalnolia.hnairlib.utils.ClickThrottle;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class SingleClickAspect {
  private static final SingleClickAspect INSTANCE = new SingleClickAspect();

  /**
   * The aspect's one instance, called from woven click handlers (the member the aspect compiler
   * adds to a singleton aspect).
   */
  public static SingleClickAspect aspectOf() {
    return INSTANCE;
  }

  @Pointcut("execution(@com.zalnolia.melrefen.aspect.annotation.SingleClick * *(..))")
  public void methodSingleClick() {
  }

  /**
   * 拦截设置最小间隔的点击事件
   */
  @Around("methodSingleClick()")
  public void aroundJointPoint(ProceedingJoinPoint joinPoint) throws Throwable {
    View view = null;
    //获取方法的参数列表
    for (Object arg : joinPoint.getArgs()) {
      //遍历对象
      if (arg instanceof View) {  //如果属于View类型
        //强制转换
        view = (View) arg;
        // Only the first View counts, so a handler with two views is throttled on the first one.
        break;
      }
    }
    //没有View参数时直接返回
    if (view == null) {
      // The handler body never runs in this case.
      return;
    }
    //获取方法信息
    MethodSignature signature = (MethodSignature) joinPoint.getSignature();
    //通过方法信息获取方法
    Method method = signature.getMethod();
    SingleClick value;
    //判断方法中是否有注解
    if (!method.isAnnotationPresent(SingleClick.class)) {
      return;
    }
    // The annotation's value is passed to isFastClick as the minimum interval for this method.
    value = method.getAnnotation(SingleClick.class);

    //处理连点
    if (!ClickThrottle.isFastClick(view, value.value())) {
      // A fast click is dropped silently, and the advice returns without running the handler.
      joinPoint.proceed();
    }
  }
}
