/*
 * Gives FlightDetailActivity its dependency injection by building an ActivityComponentManager and
 * asking it for the component. The constructor registers a listener, so inject runs once the
 * activity's context becomes available. The component manager is created lazily and only once,
 * even if several threads ask for it. The default ViewModel factory is wrapped so that ViewModels
 * can also come from that component.
 */
package com.melrefen.airlines.ui.flight.detail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.melrefen.airlines.common.BasePlaceTitleNavigationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FlightDetailActivity extends BasePlaceTitleNavigationActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so the unsynchronized first null check in componentManager sees a fully built
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Ensures the injector runs only once, even if inject is called again.
   */
  private boolean injected = false;

  public Hilt_FlightDetailActivity() {
    super();
    // Registering in the constructor means injection happens when ComponentActivity dispatches
    // context availability during onCreate, before subclass code uses injected fields.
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
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the lock is taken only while the manager is still null, and the
    // second check stops two threads from each creating one.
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
  @NonNull
  @SuppressWarnings("nullness")
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The activity's own default factory is passed in as the fallback, and
    // DefaultViewModelFactories builds the returned factory from it.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // The flag is set before the injector call, so a second call to inject skips injection.
    if (!injected) {
      injected = true;
      ((FlightDetailActivity_GeneratedInjector) generatedComponent()).injectFlightDetailActivity(UnsafeCasts.<FlightDetailActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    // Each call goes through componentManager, so the first call here also creates the manager.
    return componentManager().generatedComponent();
  }
}
