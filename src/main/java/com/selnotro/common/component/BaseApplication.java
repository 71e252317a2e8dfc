package com.selnotro.common.component;

import android.app.Application;

import com.selnotro.common.component.api.ToastProvider;
import com.selnotro.common.component.impl.ToastImpl;

public class BaseApplication extends Application implements ToastProvider {
  private static BaseApplication instance;

  private ToastProvider toastProvider;

  /**
   * The instance is set in the constructor, so getInstance works even before onCreate. It throws
   * only if no application object was constructed.
   */
  public BaseApplication() {
    super();
    instance = this;
  }

  public static BaseApplication getInstance() {
    if (instance == null)
      throw new RuntimeException(BaseApplication.class.getSimpleName() + "实例为空错误！");
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // showToast relies on this, since toastProvider is set only here.
    toastProvider = new ToastImpl(this);
  }

  @Override
  public void showToast(CharSequence charSequence) {
    toastProvider.showToast(charSequence);
  }
}
