/*
 * Connects SelectDateActivity to Hilt's activity component. The constructor registers a
 * context-available listener that runs inject, which fills the activity's fields one time only.
 * The component manager is built lazily on first use and then shared by generatedComponent and
 * inject. The default ViewModel factory is wrapped so that Hilt view models can be resolved from
 * this activity.
 */
package com.melrefen.airlines.ui.pricecalendar;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.melrefen.airlines.common.BaseTitleNavigationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_SelectDateActivity extends BaseTitleNavigationActivity implements GeneratedComponentManagerHolder {
   /**
    * Volatile so that the unlocked null check in componentManager sees a manager that another
    * thread has fully published.
    */
   private volatile ActivityComponentManager componentManager;
   private final Object componentManagerLock = new Object();
   /**
    * Set before the injector runs, so a later call to inject does nothing.
    */
   private boolean injected = false;

   public Hilt_SelectDateActivity() {
      // Registering here, before onCreate, means injection runs while ComponentActivity dispatches
      // context availability. Subclass fields are therefore set once super.onCreate returns.
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
               Hilt_SelectDateActivity.this.inject();
            }
         });
   }

   public ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // The superclass factory is passed as the fallback for view models that Hilt does not
      // handle.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public void inject() {
      if (!injected) {
         injected = true;
         ((SelectDateActivity_GeneratedInjector)this.generatedComponent()).injectSelectDateActivity(UnsafeCasts.<SelectDateActivity>unsafeCast(this));
      }
   }

   @Override
   public final ActivityComponentManager componentManager() {
      // Double-checked locking. The outer check skips the lock after the first creation, and the
      // inner check stops two racing threads from each creating a manager.
      if (componentManager == null) {
         synchronized (componentManagerLock) {
            if (componentManager == null) {
               componentManager = this.createComponentManager();
            }
         }
      }
      return componentManager;
   }
}
