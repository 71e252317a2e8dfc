/*
 * Connects AdGuideActivity to Hilt. An instance initializer registers a context-available listener
 * that calls inject(). inject() gets the activity component from a lazily built
 * ActivityComponentManager and has it fill AdGuideActivity's members, and view model lookups go
 * through Hilt's factory.
 */
package com.melrefen.airlines.ui.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AdGuideActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {{
    // The initializer block runs in both constructors before their bodies, so the listener is
    // registered however the activity is created.
    _initHiltInternal();
  }

  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject() so members are set at most once per activity instance, even if inject() is
   * called more than once.
   */
  private boolean injected = false;

  public Hilt_AdGuideActivity() {
    super();
  }

  public Hilt_AdGuideActivity(int contentLayoutId) {
    super(contentLayoutId);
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

  /**
   * Double-checked locking: the volatile field lets the unlocked null check see a manager built by
   * another thread, and the lock ensures only one manager is created.
   */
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

  public void inject() {
    if (!injected) {
      injected = true;
      AdGuideActivity_GeneratedInjector injector = (AdGuideActivity_GeneratedInjector) generatedComponent();
      AdGuideActivity uncheckedActivity = UnsafeCasts.unsafeCast(this);
      injector.injectAdGuideActivity(uncheckedActivity);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
