/*
 * Opens the round-trip date page from the date picker screen. On a click that passes the throttle,
 * it starts SelectRtDateActivity with the host's cabin and city codes, a default search type, and
 * today's date as both start and end, and asks for a result under request code 100. The
 * single-click throttling is done inline. The method builds a join point for its own execution,
 * takes the first View among its arguments, and proceeds only when the method carries @SingleClick
 * and ClickThrottle does not report a fast click. The host then matches the request code in its
 * onActivityResult.
 */
package com.melrefen.airlines.business.pricecalendar;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.aspect.SingleClickAspect;
import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.melrefen.airlines.domain.calendar.DateInfo;
import com.zalnolia.hnairlib.utils.ClickThrottle;

import java.lang.reflect.Method;
import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class OpenRtDateClickListener implements View.OnClickListener {

    /**
     * Request code that SelectDateActivity.onActivityResult checks; it relays the returned dates
     * only for this code together with RESULT_OK.
     */
    static final int REQUEST_OPEN_SELECT_RT_DATE_PAGE_CODE = 100;
    /**
     * Static description of this onClick execution, built once in the static block and reused by
     * every click to make its join point.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        Factory factory = new Factory("SelectDateActivity.java", OpenRtDateClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.melrefen.airlines.business.pricecalendar.OpenRtDateClickListener", "android.view.View", "v", "", "void"), 435);
    }

    /**
     * Activity that supplies the route and cabin values and starts the page, so the result comes
     * back to it.
     */
    final SelectDateActivity host;

    OpenRtDateClickListener(SelectDateActivity selectDateActivity) {
        this.host = selectDateActivity;
    }


    @Override
    @SingleClick
    public void onClick(View view) {
        // The enter and exit instrumentation calls bracket the whole handler, so the exit call
        // runs whether or not the click is throttled.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        SingleClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        // Scans the join point arguments for the first View. With the single View parameter this
        // is the clicked view; if none is found, nothing is opened.
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        Object clickedView = null;
        int i = 0;
        while (true) {
            if (i < length) {
                Object arg = args[i];
                if (arg instanceof View) {
                    clickedView = arg;
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        View targetView = (View) clickedView;
        if (targetView != null) {
            Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
            // Proceeds only while onClick carries @SingleClick and ClickThrottle does not count
            // this as a fast click on the view, given the annotation's value. Removing the
            // annotation would make every click do nothing.
            if (method.isAnnotationPresent(SingleClick.class) && !ClickThrottle.isFastClick(targetView, method.getAnnotation(SingleClick.class).value())) {
                // Today's date is sent as both the start and the end extra, so the round-trip page
                // opens with both dates set to the current day.
                DateInfo d = DateInfo.fromDate(Calendar.getInstance().getTime());
                Intent intent = new Intent(host.activity, SelectRtDateActivity.class);
                intent.putExtra("extra_key_cabin", host.cabin);
                intent.putExtra("extra_key_org_city_code", host.orgCityCode);
                intent.putExtra("extra_key_dst_city_code", host.dstCityCode);
                intent.putExtra("extra_key_search_type", "search_type_default");
                intent.putExtra("extra_key_start_date", d);
                intent.putExtra("extra_key_end_date", d);
                // Started through the host, so the result arrives in
                // SelectDateActivity.onActivityResult, which passes the chosen dates on and
                // finishes the host.
                host.startActivityForResult(intent, REQUEST_OPEN_SELECT_RT_DATE_PAGE_CODE);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
