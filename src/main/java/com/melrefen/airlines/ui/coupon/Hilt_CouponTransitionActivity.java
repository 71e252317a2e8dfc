/*
 * Supplies Hilt dependency injection as the superclass of the coupon transition activity. The
 * constructor registers a listener that calls inject once a context becomes available. Injection
 * goes through an activity component manager created lazily on first use and then reused. The
 * default ViewModel factory is wrapped through Hilt's factory helper so the activity's ViewModels
 * come from Hilt.
 */
package com.melrefen.airlines.ui.coupon;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.melrefen.airlines.common.BaseTitleNavigationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CouponTransitionActivity extends BaseTitleNavigationActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_CouponTransitionActivity() {
        addContextListener();
    }

    /**
     * Double-checked locking on the volatile field creates the manager at most once, even with
     * concurrent callers.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Protected so a subclass can supply a different manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * The injected flag makes repeated calls do nothing, so members are injected only once per
     * instance.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
      ((CouponTransitionActivity_GeneratedInjector) generatedComponent()).injectCouponTransitionActivity(UnsafeCasts.<CouponTransitionActivity>unsafeCast(this));
        }
    }

    private void addContextListener() {
      // Registered in the constructor so the listener is in place before any context becomes
      // available.
      addOnContextAvailableListener(new OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          inject();
        }
      });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to Hilt's helper, which returns the factory this activity
        // uses for its ViewModels.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
