/*
 * Application that keeps its last constructed instance in a static field and serves toasts through
 * a ComponentCommonImpl created in onCreate.
 */
package com.selnotro.common.component;

import android.app.Application;

import com.zalnolia.hnairlib.component.interfacz.ComponentCommon;
import com.zalnolia.hnairlib.component.impl.ComponentCommonImpl;

public class BaseApplication extends Application implements ComponentCommon {
  private static BaseApplication instance;

  private ComponentCommon toastProvider;

  public BaseApplication() {
    super();
    instance = this;
  }

  /**
   * Throws instead of returning null when no instance exists yet.
   */
  public static BaseApplication getInstance() {
    if (instance == null)
      throw new RuntimeException(BaseApplication.class.getSimpleName() + "实例为空错误！");
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    toastProvider = new ComponentCommonImpl(this);
  }

  @Override
  public void showToast(CharSequence charSequence) {
    // Needs onCreate to have run first, because toastProvider is set there.
    toastProvider.showToast(charSequence);
  }
}
