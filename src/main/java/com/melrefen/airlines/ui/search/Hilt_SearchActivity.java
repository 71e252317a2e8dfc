/*
 * Sets up Hilt field injection for SearchActivity. The constructor registers a context-available
 * listener, and when the activity receives its context that listener calls inject(). inject() asks
 * the activity component for the SearchActivity_GeneratedInjector entry point and injects the
 * activity a single time. The ActivityComponentManager is created lazily under a lock and is
 * shared by generatedComponent() and inject(). getDefaultViewModelProviderFactory() wraps the
 * inherited factory so that ViewModels are resolved through Hilt.
 */
package com.melrefen.airlines.ui.search;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.melrefen.airlines.common.BaseTitleNavigationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SearchActivity extends BaseTitleNavigationActivity implements GeneratedComponentManagerHolder {

  /**
   * Volatile so that the double-checked locking in componentManager() hands other threads a fully
   * built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject() so that a repeated context-available callback does not inject the fields a
   * second time.
   */
  private boolean injected = false;

  public Hilt_SearchActivity() {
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
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // Set before injecting so that a call made again during injection returns at once; the cast
      // below requires the runtime object to be a SearchActivity.
      injected = true;
      ((SearchActivity_GeneratedInjector) generatedComponent()).injectSearchActivity(
          UnsafeCasts.<SearchActivity>unsafeCast(this));
    }
  }
}
