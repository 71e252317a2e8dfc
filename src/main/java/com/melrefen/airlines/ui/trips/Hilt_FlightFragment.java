/*
 * Provides Dagger Hilt support beneath FlightFragment. It lazily builds a fragment component
 * manager and wraps the fragment's context in a Hilt FragmentContextWrapper. It injects the
 * fragment exactly once, on whichever onAttach overload runs first. getContext, the layout
 * inflater and the default ViewModel factory are all routed through this wrapper or Hilt's
 * factories.
 */
package com.melrefen.airlines.ui.trips;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.melrefen.airlines.common.BaseTitleNavigationFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;

abstract class Hilt_FlightFragment extends BaseTitleNavigationFragment implements hiltinternal.GeneratedComponentManager {
    private ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Read once, when the wrapper is first created. When true, getContext returns the wrapper even
     * after the base context has become null.
     */
    private boolean disableGetContextFix;
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * The wrapper and flag are created on the first call only. Later calls reuse them, even if the
     * fragment is attached to a new context.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = hiltflags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built manager, and the lock keeps concurrent first callers from creating two managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // While detached, the base context is null, so null is returned unless the fix is
        // disabled.
        if (super.getContext() == null) {
            if (!disableGetContextFix) {
                return null;
            }
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // The injected flag means a second attach, or the other onAttach overload, does not inject
        // again.
        if (!injected) {
            injected = true;
            ((FlightFragmentInjector) generatedComponent()).injectFlightFragment((FlightFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater localInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a Hilt-wrapped context, so views inflated by this fragment
        // see that context.
        return localInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // The condition holds on first attach, when no wrapper exists yet, or when re-attaching to
        // the same activity the wrapper was built from.
        androidx.compose.foundation.text.m_2.f(
                contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((FlightFragmentInjector) generatedComponent()).injectFlightFragment((FlightFragment) this);
        }
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is returned, with the superclass factory passed as its fallback.
        return hiltlifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
