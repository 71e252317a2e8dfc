/*
 * Base class that gives FlightDetailDeepLinkActivity its dependency injection. A listener added in
 * the constructor calls inject once a context is available. inject takes the activity component,
 * created on first use through componentManager, and casts it to
 * FlightDetailDeepLinkActivity_GeneratedInjector to fill the activity's fields. The class also
 * swaps in a view model factory so that Hilt view models can be created for the activity.
 */
package com.melrefen.airlines.ui.flight.deeplink;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.melrefen.airlines.common.BasePlaceTitleNavigationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FlightDetailDeepLinkActivity extends BasePlaceTitleNavigationActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile makes the double-checked creation in componentManager hand other threads a manager
   * that is fully built.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject so the activity's fields are filled only once.
   */
  private boolean injected = false;

  public Hilt_FlightDetailDeepLinkActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection waits for this callback rather than running in the constructor, where the activity
    // has no context for the component to use.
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
        // The second null check, inside the lock, stops two threads that both passed the first
        // check from each creating a manager.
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
    // The default factory from super is passed along so that view models Hilt does not know can
    // still be created through it.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // Later calls do nothing, even if both the listener and another caller invoke inject.
    if (!injected) {
      injected = true;
      ((FlightDetailDeepLinkActivity_GeneratedInjector) generatedComponent()).injectFlightDetailDeepLinkActivity(UnsafeCasts.<FlightDetailDeepLinkActivity>unsafeCast(this));
    }
  }
}
