/*
 * Base class for EyeCouponSelectActivity that wires up Hilt injection. The constructor registers a
 * context-available listener, which calls inject() once the activity has a context. inject() gets
 * the generated component through componentManager() and casts it to the generated injector for
 * this activity. componentManager() creates a single ActivityComponentManager on first use. The
 * default ViewModel factory is wrapped so that Hilt can supply the activity's view models.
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

public abstract class Hilt_EyeCouponSelectActivity extends BaseTitleNavigationActivity implements GeneratedComponentManagerHolder {

    /**
     * 组件Activity管理器
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Makes inject() run field injection at most once, even if the context-available callback
     * fires more than once.
     */
    private boolean injected = false;

    public Hilt_EyeCouponSelectActivity() {
        super();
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

    /**
     * 创建ViewModel(Hilt)
     * @return Factory
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * 初始化EyeCouponSelectActivity(Hilt)
     */
    public void inject() {
        if (!injected) {
            injected = true;

            ((EyeCouponSelectActivity_GeneratedInjector) this.generatedComponent())
                    .injectEyeCouponSelectActivity(((EyeCouponSelectActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads that both saw null from creating two managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
