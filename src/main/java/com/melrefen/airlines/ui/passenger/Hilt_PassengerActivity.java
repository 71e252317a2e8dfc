/*
 * Base class that adds Hilt injection to PassengerActivity on top of BaseTitleNavigationActivity.
 * The constructor registers a listener so that inject runs as soon as a context is available,
 * which happens early in onCreate. inject then fetches the activity component through a lazily
 * created ActivityComponentManager and calls the PassengerActivity entry point once. The default
 * ViewModel factory is also wrapped so Hilt view models can be resolved.
 */
package com.melrefen.airlines.ui.passenger;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.melrefen.airlines.common.BaseTitleNavigationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PassengerActivity extends BaseTitleNavigationActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_PassengerActivity() {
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

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // null check inside the lock stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // The flag keeps repeated calls from injecting the activity twice.
    if (!injected) {
      injected = true;
      ((PassengerActivity_GeneratedInjector) generatedComponent()).injectPassengerActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
