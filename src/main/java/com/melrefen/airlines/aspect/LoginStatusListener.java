/*
 * Waits for one login outcome on behalf of an intercepted join point. On construction it registers
 * on RxBus and adds itself to a list given by its creator, and it removes itself from both after
 * the first login-back or login event it handles. A login event while switching users, or one
 * where restarting the target throws, sends the user to the book-ticket page. Otherwise a target
 * that is a LoginAwareTarget is restarted.
 */
package com.melrefen.airlines.aspect;

import com.hwangjr.rxbus.RxBus;

import com.melrefen.airlines.data.common.LoginAwareTarget;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.ui.login.LoginActivity;
import com.melrefen.airlines.ui.main.MainActivity;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;

import com.zalnolia.hnairlib.common.AppHelper;

public class LoginStatusListener {
    private ProceedingJoinPoint mJoinPoint;
    private List<LoginStatusListener> mLoginStatusListeners;

    public LoginStatusListener(List<LoginStatusListener> list, ProceedingJoinPoint joinPoint) {
        this.mLoginStatusListeners = list;
        this.mJoinPoint = joinPoint;
        // Registration happens in the constructor, so creating an instance is enough to start
        // listening.
        RxBus.get().register(this);
        mLoginStatusListeners.add(this);
    }

    private void release() {
        RxBus.get().unregister(this);
        mLoginStatusListeners.remove(this);
    }

    /**
     * Backing out of login sends the user to the book-ticket page and stops listening.
     */
    @Subscribe(tags = {@Tag("LoginActivity.EVENT_TAG")})
    public void onLoginBack(LoginActivity.LoginBackInfo event) {
        MainActivity.gotoBookTicketPage(AppHelper.getApplication().getApplicationContext());
        release();
    }

    @Subscribe(tags = {@Tag("login")})
    public void onLoginSucceed(boolean isSuccess) {
        try {
            if (AppInjector.getUserManager().isSwitchingUser()) {
                MainActivity.gotoBookTicketPage(AppHelper.getApplication().getApplicationContext());
            } else if (mJoinPoint.getTarget() instanceof LoginAwareTarget) {
                LoginAwareTarget target = (LoginAwareTarget) mJoinPoint.getTarget();
                if (target != null) {
                    target.start();
                }
            }
        } catch (Exception e) {
            MainActivity.gotoBookTicketPage(AppHelper.getApplication().getApplicationContext());
        }
        // Runs on every path, including after a caught exception, so the listener stops after its
        // first handled event.
        release();
    }
}
