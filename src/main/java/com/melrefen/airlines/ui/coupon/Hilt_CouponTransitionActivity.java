package com.melrefen.airlines.ui.coupon;

import android.content.Context;

import com.melrefen.airlines.common.BaseTitleNavigationActivity;

public abstract class Hilt_CouponTransitionActivity extends BaseTitleNavigationActivity implements nh.b_2 {
    /**
     * volatile is needed for the double-checked lock in getComponentManager, so other threads see
     * a fully built instance.
     */
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * Registered in the constructor so the listener is in place before the context becomes
     * available.
     */
    Hilt_CouponTransitionActivity() {
        addContextListener();
    }

    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * The injected flag makes repeated callbacks inject only once.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
      ((u_2) generatedComponent()).h((CouponTransitionActivity) nh.d_2.a(this));
        }
    }

    private void addContextListener() {
      addOnContextAvailableListener(new h.b_2() {
        @Override
        public void a(Context context) {
          inject();
        }
      });
    }

    @Override
    public androidx.lifecycle.q0_2.b_2 getDefaultViewModelProviderFactory() {
        return lh.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
