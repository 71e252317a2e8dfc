/*
 * Base activity that injects AlipayCallbackActivity through Hilt. Both constructors register a
 * listener so injection runs as soon as a context is available. The component manager is created
 * lazily on first use. The default view-model factory is wrapped so that Hilt-bound view models
 * are resolved from the activity's component.
 */
package com.zalnolia.melrefen.alipay;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AlipayCallbackActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * The volatile field and the lock below give double-checked lazy creation, so concurrent first
   * calls still produce a single manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_AlipayCallbackActivity() {
    _initHiltInternal();
  }

  public Hilt_AlipayCallbackActivity(int contentLayoutId) {
    super(contentLayoutId);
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

  public void inject() {
    // Setting the flag first makes injection run at most once, even if the context-available
    // callback fires again.
    if (!injected) {
      injected = true;
      ((AlipayCallbackActivity_GeneratedInjector) generatedComponent()).injectAlipayCallbackActivity(UnsafeCasts.<AlipayCallbackActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in as the fallback for view models that Hilt does not know.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
