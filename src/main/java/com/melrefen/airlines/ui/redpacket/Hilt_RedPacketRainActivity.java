/*
 * Base class that wires Hilt dependency injection into RedPacketRainActivity. The constructor
 * registers a context-available listener, so inject runs once the activity has a context. inject
 * asks the activity component for RedPacketRainActivity_GeneratedInjector and injects this
 * instance. That component comes from an ActivityComponentManager created on first use. The
 * default ViewModel factory is also routed through Hilt's activity factory.
 */
package com.melrefen.airlines.ui.redpacket;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.melrefen.airlines.common.BaseTitleNavigationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_RedPacketRainActivity extends BaseTitleNavigationActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked creation in componentManager publishes a fully built manager
     * to other threads.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();
    /**
     * Guards inject so that repeated context callbacks do not inject a second time.
     */
    private boolean injected = false;
    public Hilt_RedPacketRainActivity() {
        _initHiltInternal();
    }

    /**
     * Injection waits for the context callback because the activity component needs the activity
     * to be attached first.
     */
    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The first check avoids locking once the manager exists; the second, under the lock,
        // stops two threads from each creating one.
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
        // Wraps the superclass factory so ViewModels can get Hilt-provided dependencies and
        // otherwise fall back to the default.
        return DefaultViewModelFactories.getActivityFactory(
            this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((RedPacketRainActivity_GeneratedInjector) generatedComponent()).injectRedPacketRainActivity(UnsafeCasts.<RedPacketRainActivity>unsafeCast(this));
        }
    }
}
