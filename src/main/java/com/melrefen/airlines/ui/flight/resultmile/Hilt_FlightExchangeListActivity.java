/*
 * Base activity that injects FlightExchangeListActivity's dependencies through Hilt. The
 * constructor registers a context-available listener, so inject runs once the activity's context
 * exists. inject casts the component from the lazily created ActivityComponentManager to
 * FlightExchangeListActivity_GeneratedInjector. The default ViewModel factory is wrapped so
 * Hilt-provided view models can be created.
 */
package com.melrefen.airlines.ui.flight.resultmile;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.melrefen.airlines.common.BasePlaceTitleNavigationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FlightExchangeListActivity extends BasePlaceTitleNavigationActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_FlightExchangeListActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the check
    // inside the lock makes sure only one manager is created.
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
    // The injected flag turns later calls into no-ops, so injection runs at most once per
    // instance.
    if (!injected) {
      injected = true;
      ((FlightExchangeListActivity_GeneratedInjector) generatedComponent()).injectFlightExchangeListActivity(UnsafeCasts.<FlightExchangeListActivity>unsafeCast(this));
    }
  }
}
