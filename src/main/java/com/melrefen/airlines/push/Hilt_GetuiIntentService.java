package com.melrefen.airlines.push;

import androidx.annotation.CallSuper;

import com.igexin.sdk.GTIntentService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt base of GetuiIntentService, written in the pattern of the checked-in Hilt_ classes.
 * GetuiIntentService has no @Inject members and the service component (ServiceC) holds no
 * injector for it, so inject() has nothing to hand over; the component stays reachable through
 * generatedComponent().
 */
public abstract class Hilt_GetuiIntentService extends GTIntentService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_GetuiIntentService() {
    super();
  }

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    // Once per instance; there are no members to inject.
    if (!injected) {
      injected = true;
    }
  }
}
