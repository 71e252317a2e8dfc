/*
 * Base activity that injects AuthAuthorizeActivity through Hilt. The constructor registers a
 * context-available callback that calls inject. inject obtains the activity component from a
 * lazily created ActivityComponentManager and casts it to the injector interface. The default view
 * model factory is wrapped so Hilt-bound view models can be created for this activity.
 */
package com.melrefen.airlines.ui.authorize;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.melrefen.airlines.common.BaseAppActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AuthAuthorizeActivity extends BaseAppActivity implements
        GeneratedComponentManagerHolder {
    /**
     * volatile makes the double-checked creation in componentManager publish a fully built manager
     * to other threads.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Guards inject so fields are injected at most once per activity instance.
     */
    private boolean injected = false;

    public Hilt_AuthAuthorizeActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Injection waits for the context-available callback rather than running in the
        // constructor, since the component manager is built from this activity.
        addOnContextAvailableListener(new OnContextAvailableListener() {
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

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((AuthAuthorizeActivity_GeneratedInjector) generatedComponent()).injectAuthAuthorizeActivity(UnsafeCasts.<AuthAuthorizeActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so lookups go through Hilt's view model map, with the
        // superclass factory handed in as the fallback.
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }
}
