/*
 * Base class for TicketBookActivity that wires Hilt injection into the activity. The constructor
 * registers a context-available listener that calls inject, which runs once and hands the activity
 * to the component's injector. The component manager is created lazily and shared by
 * generatedComponent and inject. The default view-model factory is wrapped so Hilt-provided view
 * models are served.
 */
package com.melrefen.airlines.ui.flight.search;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.melrefen.airlines.common.BaseTitleNavigationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_TicketBookActivity extends BaseTitleNavigationActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_TicketBookActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field makes a manager published by one thread visible
    // to others, and the lock keeps creation to one manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // The flag limits injection to a single run even if the listener fires again. The cast assumes
    // this object is a TicketBookActivity.
    if (!injected) {
      injected = true;
      ((TicketBookActivity_GeneratedInjector) generatedComponent()).injectTicketBookActivity(UnsafeCasts.<TicketBookActivity>unsafeCast(this));
    }
  }
}
