/*
 * Activity that receives an H5 page request from outside and at once hands it to the
 * MelrefenCordovaActivity launchers. onCreate reads title, URL, scheme, key-page and GDPR flags
 * from the intent extras, finishing early when there are none, and registers with RxBus only after
 * that check. The GDPR flag then drives back handling and finishing: two back presses within two
 * seconds post a GDPR event and close without animation, while other pages go back in web history
 * or clear the outside login status and close. Network performance tracing calls wrap each
 * lifecycle step.
 */
package com.zalnolia.melrefen.cordova;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.melrefen.airlines.domain.gdpr.GdprEvent;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.zalnolia.melrefen.cordova.MelrefenCordovaActivity.TitleLayoutInfo;
import com.zalnolia.melrefen.cordova.component.MelrefenWebViewComponent;

/**
 * 外部调转到h5容器
 *
 */
public class OutsidePageActivity extends BaseTitleNavigationActivity {
  /**
   * Set from the extras in initData; it switches both back handling and the close animation.
   */
  public boolean isGDPR;
  public static final String OUTSIPAGE_TITLE = "OUTSIPAGE_TITLE";
  public static final String OUTSIPAGE_URL = "OUTSIPAGE_URL";
  public static final String OUTSIPAGE_SCHEME = "OUTSIPAGE_SCHEME";
  public static final String OUTSIPAGE_KEY_PAGE = "OUTSIPAGE_KEY_PAGE";//是否是关键页面
  public static final String OUTSIPAGE_ISGDPR = "OUTSIPAGE_ISGDPR";
  private static final String TAG = OutsidePageActivity.class.getSimpleName();
  /**
   * elapsedRealtime of the last back press in GDPR mode; -1 means none yet.
   */
  private long mExitTime = -1;
  private boolean rxBusRegistered;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(getClass().getName());

    // The layout is inflated and set before super.onCreate runs; context is inherited from the
    // base activity.
    mRootView = LayoutInflater.from(context)
        .inflate(R.layout.outside_page__layout, null);
    setContentView(mRootView);
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // initData reads extras without a null check, so a missing intent or missing extras must
    // finish here, closing the trace before returning.
    if (intent == null || intent.getExtras() == null) {
      finish();
      NBSAppInstrumentation.activityCreateEndIns();
      return;
    }

    initData();
    // 注册事件
    RxBus.get()
        .register(this);
    rxBusRegistered = true;
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // An intent without extras finishes in onCreate before registering.
    if (rxBusRegistered) {
      RxBus.get()
          .unregister(this);
    }
  }

  public void initData() {
    Bundle extras = getIntent().getExtras();
    final String title = extras.getString(OUTSIPAGE_TITLE, "");
    final String url = extras.getString(OUTSIPAGE_URL, "");
    String scheme = extras.getString(OUTSIPAGE_SCHEME, "");
    boolean isKeyPage = extras.getBoolean(OUTSIPAGE_KEY_PAGE, false);
    isGDPR = extras.getBoolean(OUTSIPAGE_ISGDPR, false);

    TitleLayoutInfo titleLayoutInfo = new TitleLayoutInfo(title);
    titleLayoutInfo.setKeyPage(isKeyPage);

    if ("file".equals(scheme)) {
      MelrefenCordovaActivity.startMelrefenCordovaActivity(context, scheme, url);
    } else {
      // Any other scheme sends the URL as a full address that must contain "://", with dialog
      // auto-close on and the title info attached.
      MelrefenCordovaActivity.startMelrefenCordovaActivity(context, url, true, titleLayoutInfo);
    }
  }

  /**
   * The insurance-confirm event is treated as a back press, so in GDPR mode it counts toward the
   * double press.
   */
  @Subscribe(tags = {@Tag("PayOrderActivity_INSURANCE_CONFIRM_EVENT")})
  public void insuranceConfirmStatus(Boolean isInsuranceConfirmSuccess) {
    this.onBackPressed();
  }

  @Override
  public void onBackPressed() {
    if (isGDPR) {
      // Example: a first press at 10000 ms shows the toast and stores the time; a second at 11500
      // is 1500 ms later, so the event is posted and the page closes; one at 12500 shows the toast
      // again and restarts the window. The check on mExitTime > 0 rejects the initial -1.
      if (mExitTime > 0 && SystemClock.elapsedRealtime() - mExitTime < 2000) {
        RxBus.get().post("GDPR", new GdprEvent());
        this.finish();
      } else {
        showToast(getString(R.string.main__main_pressed_once_to_exit_note));
        mExitTime = SystemClock.elapsedRealtime();
      }
    } else {
      // 如果能回退，则回退，不能回退则直接finish
      if (isWebviewCanGoBack()) {
        super.onBackPressed();
      } else {
        ((MelrefenWebViewComponent) getWebViewManager()).clearOutSideH5LoginStatus();
        this.finish();
      }
    }
  }

  @Override
  public void finish() {
    super.finish();
    // GDPR 页面关闭时不使用切换动画
    if (isGDPR) {
      // Called after super.finish so GDPR pages close without an exit animation.
      overridePendingTransition(0, 0);
    }
  }

  /**
   * Root view set in onCreate.
   */
  public View mRootView;

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Reports the key press to the tracing agent before normal handling.
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onRestart() {
    // Begin and end tracing calls bracket the super call so the measured time covers the framework
    // work.
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  protected void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  protected void onStart() {
    NBSApplicationStateMonitor.getInstance()
        .activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  protected void onStop() {
    NBSApplicationStateMonitor.getInstance()
        .activityStopped(getClass().getName());
    super.onStop();
  }

  public NBSTraceUnit _nbs_trace;
}
