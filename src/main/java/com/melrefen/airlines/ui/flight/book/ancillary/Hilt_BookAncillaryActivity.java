/*
 * Base class for BookAncillaryActivity that injects its fields once the activity's context becomes
 * available. It does this by lazily creating an activity component manager and asking that
 * component to inject this instance. It also swaps the default ViewModel factory for one that can
 * supply injected ViewModels, falling back to the superclass factory.
 */
package com.melrefen.airlines.ui.flight.book.ancillary;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.melrefen.airlines.common.BaseTitleNavigationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BookAncillaryActivity extends BaseTitleNavigationActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_BookAncillaryActivity() {
    // Registering in the constructor means the listener is already in place when onCreate reports
    // the context as available. Injection therefore runs inside super.onCreate, before subclass
    // code that follows it.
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
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field makes a manager created on one thread visible to
    // others, and the lock ensures only one manager is created.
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
    // The flag turns repeat calls into no-ops, so the activity is injected at most once.
    if (!injected) {
      injected = true;
      ((BookAncillaryActivity_GeneratedInjector) generatedComponent()).injectBookAncillaryActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
