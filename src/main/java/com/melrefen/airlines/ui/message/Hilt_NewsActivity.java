/*
 * Base of NewsActivity that runs Hilt field injection once a context is available and supplies
 * Hilt's view model factory. The component manager is created lazily under a lock and is shared by
 * generatedComponent and inject. The injected flag makes inject act only once per instance.
 */
package com.melrefen.airlines.ui.message;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.melrefen.airlines.common.BaseTitleNavigationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_NewsActivity extends BaseTitleNavigationActivity
    implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so that the double-checked lazy creation in componentManager hands a fully built
   * manager to other threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_NewsActivity() {
    super();
    _initHiltInternal();
  }

  /**
   * Injection waits for the context-available callback, which fires while the activity is being
   * created, instead of running in the constructor.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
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

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so that view models can receive Hilt-provided dependencies.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((NewsActivity_GeneratedInjector) generatedComponent())
          .injectNewsActivity(UnsafeCasts.<NewsActivity>unsafeCast(this));
    }
  }
}
