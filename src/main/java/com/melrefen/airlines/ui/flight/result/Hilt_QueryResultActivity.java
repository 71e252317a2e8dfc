/*
 * Base activity that injects QueryResultActivity through Hilt and routes its view models through
 * Hilt's factory. The constructor registers a context-available listener, so inject() runs early
 * in onCreate, once the activity has a Context. inject() casts the activity component to
 * QueryResultActivity_GeneratedInjector and injects the activity, and the injected flag stops a
 * second injection. The component manager is created lazily on first use and then shared by
 * generatedComponent() and inject().
 */
package com.melrefen.airlines.ui.flight.result;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.melrefen.airlines.common.BasePlaceTitleNavigationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_QueryResultActivity extends BasePlaceTitleNavigationActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile makes the double-checked locking in componentManager() publish a fully built
     * manager to other threads.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public Hilt_QueryResultActivity() {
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

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The unsynchronized check skips the lock once the manager exists. The second check, made
        // under the lock, stops two threads from each creating a manager.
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
        // Wraps the superclass factory, so view models registered with Hilt are created from the
        // component and all others fall back to the factory from super.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((QueryResultActivity_GeneratedInjector) generatedComponent())
                    .injectQueryResultActivity(UnsafeCasts.<QueryResultActivity>unsafeCast(this));
        }
    }
}
