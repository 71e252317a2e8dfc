/*
 * A one-shot subscriber for login outcomes, tied to a single join point. The constructor
 * subscribes on RxBus and adds the instance to the list it was given. The first "login" event or
 * login back-press event is handled once, then release unsubscribes and removes it. On login it
 * restarts the join point's repo target, but a switched user or an exception sends the app to
 * MainActivity's book-ticket page.
 */
package com.zalnolia.melrefen.aspect;

import android.text.TextUtils;

import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.user.UserManager;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.business.user_center.login.LoginActivity;
import com.melrefen.airlines.ui.main.MainActivity;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.data_repo.remote_http.RxRetrofitHttpRepo;

import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;

public class LoginStatusListener {
  private ProceedingJoinPoint mJoinPoint;
  private List<LoginStatusListener> mLoginStatusListeners;

  public LoginStatusListener(List<LoginStatusListener> loginStatusListeners,
      ProceedingJoinPoint joinPoint) {
    mLoginStatusListeners = loginStatusListeners;
    mJoinPoint = joinPoint;
    RxBus.get().register(this);
    // Being in the caller's list keeps the instance reachable while it waits for an event.
    mLoginStatusListeners.add(this);
  }

  @Subscribe(tags = {@Tag("login")})
  public void onLoginSucceed(boolean succeed) {
    try {
      UserManager manager = AppInjector.getUserManager();
      // Whether the login brought in another user than the one before is what the user manager
      // calls switching users. The succeed flag is not consulted.
      if (manager.isSwitchingUser()) {
        // 如果登录成功获得的userCode与上次不一致，退回到主页
        MainActivity.gotoBookTicketPage(AppContext.getInstance().getApplicationContext());
      } else {
        // Only an RxRetrofitHttpRepo target is restarted through start(), and any other target
        // gets nothing.
        Object object = mJoinPoint.getTarget();
        if (object instanceof RxRetrofitHttpRepo) {
          RxRetrofitHttpRepo httpRepo = (RxRetrofitHttpRepo) object;
          if (httpRepo != null) {
            httpRepo.start();
          }
        }
      }
    } catch (Exception e) {
      MainActivity.gotoBookTicketPage(AppContext.getInstance().getApplicationContext());
    }
    // This runs after either branch and after a caught exception, so the listener never handles a
    // second event.
    release();
  }

  @Subscribe(tags = {@Tag("LoginActivity.EVENT_TAG")})
  public void onLoginBack(LoginActivity.BackPressEvent event) {
    MainActivity.gotoBookTicketPage(AppContext.getInstance().getApplicationContext());
    release();
  }

  /**
   * Without both steps, a later login event would reach this stale listener and restart or
   * navigate again.
   */
  private void release() {
    RxBus.get().unregister(this);
    mLoginStatusListeners.remove(this);
  }
}
