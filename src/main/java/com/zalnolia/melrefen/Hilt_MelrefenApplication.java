/*
 * Application base that builds the singleton dependency component through a component manager and
 * injects the concrete MelrefenApplication at most once, before the platform onCreate runs.
 */
package com.zalnolia.melrefen;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MelrefenApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * Set before injection runs, so later calls to hiltInternalInject skip it.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      new ComponentSupplier() {
        @Override
        public Object get() {
          // The supplier builds the singleton component with this application as its context
          // module.
          return DaggerMelrefenApplication_HiltComponents_SingletonC.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_MelrefenApplication.this)).build();
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  public void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((MelrefenApplication_GeneratedInjector) generatedComponent()).injectMelrefenApplication(UnsafeCasts.<MelrefenApplication>unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  public void onCreate() {
    // Fields are injected before super.onCreate, so a subclass that calls super.onCreate first can
    // use them once that call returns.
    hiltInternalInject();
    super.onCreate();
  }
}
