/*
 * Ends the welcome guide by calling finishGuide on the owning fragment when the view is clicked,
 * but only if the click passes a repeat-click filter. onClick wraps the work in instrumentation
 * enter and exit calls. It builds a join point from the static part prepared once at class load
 * and passes it to checkSingleClick. That method finds the clicked View, reads the @SingleClick
 * interval from the reflected method and calls enterClick only for a click that is not a repeat.
 */
package com.melrefen.airlines.ui.main;

import android.view.View;

import com.melrefen.airlines.aspect.SingleClickAspect;
import com.melrefen.airlines.aspect.annotation.SingleClick;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import com.zalnolia.hnairlib.utils.Utils;

@NBSInstrumented
class GotoMainClickListener implements View.OnClickListener {
    /**
     * The owning fragment, set once by the constructor and used only to end the guide.
     */
    final WelcomeGuideFragment fragment;
    private static JoinPoint.StaticPart enterClickAction;

    static {

        initJoinPoints();
    }

    GotoMainClickListener(final WelcomeGuideFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        final Factory factory = new Factory("WelcomeGuideFragment.java", GotoMainClickListener.class);
        enterClickAction = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.melrefen.airlines.ui.main.WelcomeGuideFragment$3", "android.view.View", "v", "", "void"), 185);
    }

    @SingleClick
    @Override
    public void onClick(final View view) {

        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Each click gets a new join point with this listener as both this and target and the view
        // as its only argument, so getArgs in checkSingleClick yields that view.
        final JoinPoint joinPoint = Factory.makeJP(GotoMainClickListener.enterClickAction, this, this, view);
        checkSingleClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // This is reached on every path, because checkSingleClick returns normally whether the
        // click is accepted or dropped.
        NBSActionInstrumentation.onClickEventExit();
    }

    private static final void enterClick(final GotoMainClickListener listener, final View view, final JoinPoint joinPoint) {
        listener.fragment.finishGuide();
    }

    // Runs the click only if it is not a repeat within the interval given by @SingleClick
    private static final void checkSingleClick(final GotoMainClickListener listener, final View view, final JoinPoint joinPoint, final SingleClickAspect singleClickAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        final Object[] args = proceedingJoinPoint.getArgs();
        final int length = args.length;
        int i = 0;
        View clickedView = null;
        while (i < length) {
            final Object o = args[i];
            if (o instanceof View) {
                clickedView = (View) o;
                break;
            }
            ++i;
        }
        // A null view fails instanceof, so the click is dropped here and never reaches
        // finishGuide.
        if (clickedView == null) {
            return;
        }
        final Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        if (Utils.isRepeatClick(clickedView, method.getAnnotation(SingleClick.class).value())) {
            return;
        }
        enterClick(listener, view, proceedingJoinPoint);
    }
}
