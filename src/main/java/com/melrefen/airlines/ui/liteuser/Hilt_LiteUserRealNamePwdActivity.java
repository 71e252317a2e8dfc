/*
 * Injects LiteUserRealNamePwdActivity through Hilt and gives it a Hilt-aware ViewModel factory.
 * The constructor registers a context-available listener, so inject runs once the activity first
 * has a context. inject calls generatedComponent, which goes through componentManager to create
 * the ActivityComponentManager lazily. It then casts the component to
 * LiteUserRealNamePwdActivity_GeneratedInjector and passes this activity to it to fill its
 * injected fields. The injected flag limits that to a single pass per instance.
 */
package com.melrefen.airlines.ui.liteuser;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.melrefen.airlines.common.BaseTitleNavigationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LiteUserRealNamePwdActivity extends BaseTitleNavigationActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked locking in componentManager hands other threads a fully built
     * manager, not a half-built one.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set to true before the injector call, so a repeated or reentrant inject returns without
     * injecting twice.
     */
    private boolean injected = false;

    public Hilt_LiteUserRealNamePwdActivity() {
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
        // The first null check avoids locking once the manager exists. The second check, under the
        // lock, stops two threads that both saw null from creating two managers.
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
     * Creates the ActivityComponentManager. This method can be overridden to change the behavior of
     * the componentManager, but each call should return a new componentManager object.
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
        // Wraps the superclass factory so that ViewModels registered in Hilt's ViewModel map are
        // built by Hilt with their dependencies. Any other ViewModel falls through to the wrapped
        // factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((LiteUserRealNamePwdActivity_GeneratedInjector) generatedComponent()).injectLiteUserRealNamePwdActivity(UnsafeCasts.unsafeCast(this));
        }
    }
}
