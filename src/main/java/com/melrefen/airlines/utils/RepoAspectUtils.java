/*
 * Nested RxBus listener that restarts a stored HTTP request once login succeeds. On a "LoginEvent"
 * it calls start() on repo, unless the user manager reports a user switch, which sends the app to
 * the booking page instead. Backing out of LoginActivity also goes to booking.
 */
package com.melrefen.airlines.utils;

import com.melrefen.airlines.data.common.RxRetrofitHttpRepo;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.ui.login.LoginActivity;
import com.melrefen.airlines.ui.main.MainActivity;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.hnairlib.common.AppHelper;

public class RepoAspectUtils {
    public static class LoginStatusListener {
        public RxRetrofitHttpRepo repo;

        public final void unregister() {
            RxBus.get().unregister(this);
            // Clearing repo together with the bus unregister makes each instance handle only one
            // event.
            repo = null;
        }

        @Subscribe(tags = @Tag("LoginActivity.EVENT_TAG"))
        public void onLoginBack(LoginActivity.LoginBackInfo info) {
            MainActivity.gotoBookTicketPage(AppHelper.getApplication().getApplicationContext());
            unregister();
        }

        /**
         * 登录成功后重新执行之前的http请求.
         */
        @Subscribe(tags = @Tag("LoginEvent"))
        public void onLoginSucceed(boolean isSuccess) {

            try {
                boolean httpStart = AppInjector.getUserManager().isSwitchingUser();
                if (httpStart) {
                    // 重新跳转到订票页.
                    MainActivity.gotoBookTicketPage(AppHelper.getApplication().getApplicationContext());
                } else {
                    if (repo != null) {
                        repo.start();
                    }
                }
            } catch (Exception e) {
                // An exception from the switch check or the restart falls back to the booking
                // page; unregister still runs afterwards.
                MainActivity.gotoBookTicketPage(AppHelper.getApplication().getApplicationContext());
            }

            unregister();
        }
    }
}
