/*
 * Click handler for the verification-code button that sends the prepared GetCaptchaRequest, with a
 * throttle woven around the click. It wraps the call in an AspectJ join point and picks the first
 * View among its arguments. It goes on only if onClick carries @SingleClick and ClickThrottle does
 * not report a fast click for that view with the annotation's value. The reply goes to
 * TicketBookPocessActivity$12$1$1, which hides the loading indicator shown here.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import android.view.View;

import com.melrefen.airlines.repo.remote.VerifyCodeSendRepo;
import com.melrefen.airlines.repo.request.GetCaptchaRequest;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.aspect.SingleClickAspect;
import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.zalnolia.hnairlib.rx.RxLoadingTransformer;
import com.zalnolia.hnairlib.utils.ClickThrottle;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class TicketBookPocessActivity$12$1 implements View.OnClickListener {
    /**
     * Static join-point description of onClick, built once in the static block and reused on every
     * click.
     */
    private static JoinPoint.StaticPart singleClickStaticPart;
    final TicketBookPocessActivity$12 outer;
    /**
     * Built by TicketBookPocessActivity$12 from the user's mobile; the same instance is sent on
     * each accepted click.
     */
    final GetCaptchaRequest request;

    TicketBookPocessActivity$12$1(TicketBookPocessActivity$12 ticketBookPocessActivity$12, GetCaptchaRequest getCaptchaRequest) {
        this.outer = ticketBookPocessActivity$12;
        this.request = getCaptchaRequest;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        JoinPoint makeJP = Factory.makeJP(singleClickStaticPart, this, this, view);
        SingleClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) makeJP;
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        View view2 = null;
        int i = 0;
        // Scans the join-point arguments and stops at the first View. For onClick that is the
        // clicked view, so view2 stays null only if no argument is a View.
        while (true) {
            if (i >= length) {
                break;
            }
            Object obj = args[i];
            if (obj instanceof View) {
                view2 = (View) obj;
                break;
            }
            i++;
        }
        if (view2 != null) {
            Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
            // A click inside the throttle window sends nothing, so repeated taps do not fire
            // duplicate code requests.
            if (method.isAnnotationPresent(SingleClick.class) && !ClickThrottle.isFastClick(view2, method.getAnnotation(SingleClick.class).value())) {
                new VerifyCodeSendRepo().send(this.request).compose(RxLoadingTransformer.create()).subscribe(new TicketBookPocessActivity$12$1$1(this, this.outer.activity.context));
                // The indicator is shown after subscribing, and the subscriber hides it on both
                // reply and error.
                this.outer.activity.getLoadingManager().show(false);
            }
        }
        // Exit is reached on every path through the method, including rejected clicks, so enter
        // and exit calls stay paired.
        NBSActionInstrumentation.onClickEventExit();
    }

    static {
        Factory factory = new Factory("TicketBookPocessActivity.java", TicketBookPocessActivity$12$1.class);
        singleClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.TicketBookPocessActivity$12$1", "android.view.View", "v", "", "void"), 557);
    }
}
