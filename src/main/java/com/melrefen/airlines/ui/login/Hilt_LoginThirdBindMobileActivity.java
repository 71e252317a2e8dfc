/*
 * Base class for LoginThirdBindMobileActivity that injects its fields when the activity first gets
 * a Context. The constructor adds a context-available listener that calls inject(). That call
 * reaches the component through a lazily built ActivityComponentManager and passes this instance,
 * cast to LoginThirdBindMobileActivity, to the matching injector interface. The instance must
 * therefore be a LoginThirdBindMobileActivity.
 */
package com.melrefen.airlines.ui.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.melrefen.airlines.common.BaseTitleNavigationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LoginThirdBindMobileActivity extends BaseTitleNavigationActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile pairs with the two null checks below, so a manager written under the lock is
     * visible to readers that skip the lock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public Hilt_LoginThirdBindMobileActivity() {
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
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: at most one manager is created, even when several threads call
        // this at once.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory receives the default factory from the superclass as its
        // delegate.
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Setting the flag first means any later call returns at once, even if the injector call
        // threw.
        if (!injected) {
            injected = true;
            ((LoginThirdBindMobileActivity_GeneratedInjector) generatedComponent()).injectLoginThirdBindMobileActivity(UnsafeCasts.<LoginThirdBindMobileActivity>unsafeCast(this));
        }
    }
}
