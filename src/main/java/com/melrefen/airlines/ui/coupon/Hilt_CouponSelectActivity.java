/*
 * Base for CouponSelectActivity that gets it injected by Hilt. The constructor registers a
 * listener so inject runs once the activity's context becomes available. inject gets the activity
 * component from a lazily created ActivityComponentManager, casts it to
 * CouponSelectActivity_GeneratedInjector and injects the activity's fields. The injected flag
 * limits injection to one run.
 */
package com.melrefen.airlines.ui.coupon;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.melrefen.airlines.common.BaseTitleNavigationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CouponSelectActivity extends BaseTitleNavigationActivity implements
    GeneratedComponentManagerHolder {
  /**
   * Volatile together with componentManagerLock gives double-checked creation, so at most one
   * manager exists even if two threads ask at once.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_CouponSelectActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection waits for the context because the component manager needs an attached activity.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Public and not final, so a subclass can supply a different manager.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Routes default view-model creation through Hilt's factory, with the superclass factory as
    // fallback, so Hilt view models get their dependencies.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // The flag is set before injecting, so a repeated call does not inject a second time.
      injected = true;
      ((CouponSelectActivity_GeneratedInjector) generatedComponent()).injectCouponSelectActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
