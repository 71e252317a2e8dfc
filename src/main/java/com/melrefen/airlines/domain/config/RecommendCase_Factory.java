/*
 * Produces RecommendCase instances from a context, the CMS manager and the dispatcher provider.
 * The providers are captured when the factory is made and consulted only inside get(), which then
 * delegates construction to newInstance.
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
 * The qualifier entry ties the Context parameter to Hilt's ApplicationContext binding, so the
 * context provider must be the application-context one rather than any other Context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class RecommendCase_Factory implements Factory<RecommendCase> {
    private final Provider<Context> contextProvider;

    private final Provider<CmsManager> cmsManagerProvider;

    private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

    public RecommendCase_Factory(Provider<Context> contextProvider,
            Provider<CmsManager> cmsManagerProvider,
            Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
        this.contextProvider = contextProvider;
        this.cmsManagerProvider = cmsManagerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Every call reads all three providers afresh and constructs a new RecommendCase; a null
     * provider fails here, not at construction.
     */
    @Override
    public RecommendCase get() {
        return newInstance(contextProvider.get(), cmsManagerProvider.get(), dispatcherProvider.get());
    }

    public static RecommendCase_Factory create(Provider<Context> contextProvider,
            Provider<CmsManager> cmsManagerProvider,
            Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
        return new RecommendCase_Factory(contextProvider, cmsManagerProvider, dispatcherProvider);
    }

    /**
     * Direct construction path for callers that already have the context, CMS manager and
     * dispatcher provider in hand.
     */
    public static RecommendCase newInstance(Context context, CmsManager cmsManager,
            CoroutinesDispatcherProvider dispatcher) {
        return new RecommendCase(context, cmsManager, dispatcher);
    }
}
