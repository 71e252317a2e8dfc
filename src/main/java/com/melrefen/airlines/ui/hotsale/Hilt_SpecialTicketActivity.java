/*
 * Base class that wires SpecialTicketActivity into Hilt. Construction registers a listener that
 * injects once the activity's context is available. Injection fetches the activity component,
 * which componentManager builds lazily, and casts it to the generated injector for
 * SpecialTicketActivity. The default ViewModel factory is also wrapped so that Hilt ViewModels
 * resolve for this activity.
 */
package com.melrefen.airlines.ui.hotsale;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.melrefen.airlines.common.BaseTitleNavigationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt占位类
 */
public  abstract class Hilt_SpecialTicketActivity extends BaseTitleNavigationActivity implements GeneratedComponentManagerHolder {

  /**
   * volatile together with the lock below gives double-checked creation, so concurrent first calls
   * still build one manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject so that repeated context callbacks inject only once.
   */
  private boolean injected = false;

  public Hilt_SpecialTicketActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener()  {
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
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Subclasses may override this to supply a different manager; componentManager calls it at most
   * once per activity, under the lock.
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
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((SpecialTicketActivity_GeneratedInjector) generatedComponent()).injectSpecialTicketActivity(UnsafeCasts.<SpecialTicketActivity>unsafeCast(this));
    }
  }
}
