/*
 * Hooks MainActivity into Hilt on top of BaseAppActivity. When the activity's context becomes
 * available, inject() gets the activity component from an ActivityComponentManager created on
 * first demand and has it inject MainActivity. The class is package-private with a single
 * no-argument constructor. Its default view model factory wraps the inherited one with Hilt's.
 */
package com.melrefen.airlines.ui.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.melrefen.airlines.common.BaseAppActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_MainActivity extends BaseAppActivity implements GeneratedComponentManagerHolder {{
    _initHiltInternal();
  }

  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * The flag is set before the component is asked to inject, so a repeated call returns at once.
   */
  private boolean injected = false;

  public Hilt_MainActivity() {
    super();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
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

  public void inject() {
    if (!injected) {
      injected = true;
      MainActivity_GeneratedInjector injector = (MainActivity_GeneratedInjector) generatedComponent();
      MainActivity uncheckedActivity = UnsafeCasts.unsafeCast(this);
      injector.injectMainActivity(uncheckedActivity);
    }
  }

  /**
   * The inherited factory becomes the delegate that Hilt's factory uses for view models it does
   * not bind.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
