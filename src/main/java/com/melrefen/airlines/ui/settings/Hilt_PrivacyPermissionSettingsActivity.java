/*
 * Base activity that injects PrivacyPermissionSettingsActivity's dependencies once a context
 * becomes available. The constructor registers a context listener that calls inject. inject
 * fetches the component from the lazily created component manager, casts it to the injector
 * interface and passes this activity to it. The manager is shared by generatedComponent and inject
 * and is created at most once. The default view model factory is routed through Hilt's activity
 * factory.
 */
package com.melrefen.airlines.ui.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.melrefen.airlines.common.BaseTitleNavigationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PrivacyPermissionSettingsActivity extends BaseTitleNavigationActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile, so a thread that sees a non-null value also sees a fully built manager, as the
   * double-checked lock below needs.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_PrivacyPermissionSettingsActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Checked once without the lock and again inside it, so two threads racing here create only
    // one manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Public and not final, so a subclass can supply another manager; componentManager calls it at
   * most once.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory, so view models that Hilt does not manage still come from that
    // factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // The flag stops a second injection if the context listener fires more than once.
    if (!injected) {
      injected = true;
      ((PrivacyPermissionSettingsActivity_GeneratedInjector) generatedComponent()).injectPrivacyPermissionSettingsActivity((PrivacyPermissionSettingsActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
