/*
 * Gives the ticket booking activity its Hilt field injection. The constructor registers a listener
 * that calls inject() once a context is available. inject() gets the activity component from the
 * lazily built ActivityComponentManager, casts it to TicketBookPocessActivity_GeneratedInjector
 * and fills the activity's fields. Default ViewModel factory lookups are also routed through
 * Hilt's activity factory.
 */
package com.melrefen.airlines.ui.flight.bookmile;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.melrefen.airlines.common.BaseTitleNavigationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_TicketBookPocessActivity extends BaseTitleNavigationActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked lock in componentManager() lets other threads see a fully
   * built manager once it is assigned.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_TicketBookPocessActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered from the constructor so that injection happens when the context arrives, which is
    // before the activity's onCreate code can read injected fields.
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the unlocked check skips the lock after the first call, and the
    // check inside the lock stops two threads from each building a manager.
    if (componentManager == null) {
      synchronized(componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so ViewModels obtained through the default provider can receive
    // Hilt dependencies.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // The flag turns repeated context callbacks or direct calls into no-ops, so fields are
    // injected at most once per instance.
    if (!injected) {
      injected = true;
      ((TicketBookPocessActivity_GeneratedInjector) this.generatedComponent()).injectTicketBookPocessActivity(UnsafeCasts.<TicketBookPocessActivity>unsafeCast(this));
    }
  }
}
