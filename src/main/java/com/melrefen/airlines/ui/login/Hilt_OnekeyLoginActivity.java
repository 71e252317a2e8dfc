/*
 * Base class for OnekeyLoginActivity that handles dependency injection and the default ViewModel
 * factory. Registering a context-available listener in the constructor makes inject() run as soon
 * as a Context exists. inject() needs the component from componentManager(), which builds the
 * manager once under componentManagerLock. The injected flag keeps injection to a single pass per
 * instance.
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

public abstract class Hilt_OnekeyLoginActivity extends BaseTitleNavigationActivity implements GeneratedComponentManagerHolder {
    /**
     * Read outside the lock on the fast path. Volatile makes that read see the manager published
     * inside the synchronized block.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public Hilt_OnekeyLoginActivity() {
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
        // Unlocked first check, then a second check under the lock, so only the first caller
        // constructs the manager.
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
        // Wraps the superclass's default factory as the delegate of Hilt's activity factory.
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Once set, the flag is never cleared, so the injector runs at most once for each activity
        // instance.
        if (!injected) {
            injected = true;
            ((OnekeyLoginActivity_GeneratedInjector) generatedComponent()).injectOnekeyLoginActivity(UnsafeCasts.<OnekeyLoginActivity>unsafeCast(this));
        }
    }
}
