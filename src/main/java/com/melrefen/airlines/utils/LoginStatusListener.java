/*
 * RxBus subscriber that waits for the outcome of a login flow. Backing out of LoginActivity sends
 * the app to the booking page. A "login" event runs pendingAction, unless the user manager reports
 * a user switch or throws, in which case it also returns to booking. Either handler unregisters
 * from RxBus and removes itself from registry, so each instance reacts to one event.
 */
package com.melrefen.airlines.utils;

import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.ui.login.LoginActivity;
import com.melrefen.airlines.ui.main.MainActivity;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.hnairlib.common.AppHelper;

import java.util.List;

public class LoginStatusListener {
    public List registry;
    public Runnable pendingAction;

    public final void unregister() {
        RxBus.get().unregister(this);
        // registry must be set before any event arrives, or this call fails after the bus
        // unregister.
        registry.remove(this);
    }

    @Subscribe(tags = @Tag("LoginActivity.EVENT_TAG"))
    public void onLoginBack(LoginActivity.LoginBackInfo info) {
        MainActivity.gotoBookTicketPage(AppHelper.getApplication().getApplicationContext());
        unregister();
    }

    @Subscribe(tags = @Tag("login"))
    public void onLoginSucceed(boolean login) {
        try {
            boolean httpStart = AppInjector.getUserManager().isSwitchingUser();
            if (httpStart) {
                // 重新跳转到订票页.
                MainActivity.gotoBookTicketPage(AppHelper.getApplication().getApplicationContext());
            } else {
                if (pendingAction != null) {
                    pendingAction.run();
                }
            }
        } catch (Exception e) {
            MainActivity.gotoBookTicketPage(AppHelper.getApplication().getApplicationContext());
        }

        unregister();
    }
}
