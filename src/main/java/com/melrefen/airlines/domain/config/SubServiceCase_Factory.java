/*
 * Creates SubServiceCase objects from a context, the CMS manager and the dispatcher provider. The
 * factory holds the three providers unchanged from construction. get() resolves them in
 * declaration order and forwards the results to newInstance, which invokes the SubServiceCase
 * constructor.
 */
package com.melrefen.airlines.domain.config;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata means the injected Context is the one bound under Hilt's
 * ApplicationContext qualifier, not an unqualified Context binding.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SubServiceCase_Factory implements Factory<SubServiceCase> {
    private final Provider<Context> contextProvider;

    private final Provider<CmsManager> cmsManagerProvider;

    private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

    public SubServiceCase_Factory(Provider<Context> contextProvider,
            Provider<CmsManager> cmsManagerProvider,
            Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
        this.contextProvider = contextProvider;
        this.cmsManagerProvider = cmsManagerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * No result is cached, so two calls yield two distinct SubServiceCase objects.
     */
    @Override
    public SubServiceCase get() {
        return newInstance(contextProvider.get(), cmsManagerProvider.get(), dispatcherProvider.get());
    }

    /**
     * Wraps the providers without calling them, so their values are only looked up later, in
     * get().
     */
    public static SubServiceCase_Factory create(Provider<Context> contextProvider,
            Provider<CmsManager> cmsManagerProvider,
            Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
        return new SubServiceCase_Factory(contextProvider, cmsManagerProvider, dispatcherProvider);
    }

    /**
     * Argument order must stay in step with the SubServiceCase constructor and with the call in
     * get().
     */
    public static SubServiceCase newInstance(Context context, CmsManager cmsManager,
            CoroutinesDispatcherProvider dispatcher) {
        return new SubServiceCase(context, cmsManager, dispatcher);
    }
}
