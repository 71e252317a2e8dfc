/*
 * Assembles UpdateApiCacheConfigCase instances from four providers: a context, a coroutine scope,
 * the dispatcher provider and the global API cache. The providers are stored at construction and
 * read only inside get(). get() fetches one value from each in that order and passes them to
 * newInstance, which calls the case's constructor. Each get() builds a new case; the factory
 * itself retains nothing between calls.
 */
package com.melrefen.airlines.domain.config;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.common.ApiGlobalCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Two qualifiers apply here: Hilt's ApplicationContext on the Context parameter and the project's
 * ApplicationScope on the CoroutineScope parameter.
 */
@ScopeMetadata
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext", "com.melrefen.airlines.api.ApplicationScope"})
@DaggerGenerated
public final class UpdateApiCacheConfigCase_Factory implements Factory<UpdateApiCacheConfigCase> {
    private final Provider<Context> contextProvider;

    // Because of the ApplicationScope qualifier, this provider has to supply the CoroutineScope
    // bound under that qualifier. An unqualified CoroutineScope binding is a different key and
    // would not satisfy it.
    private final Provider<CoroutineScope> applicationScopeProvider;

    private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

    private final Provider<ApiGlobalCache> apiGlobalCacheProvider;

    public UpdateApiCacheConfigCase_Factory(Provider<Context> contextProvider,
            Provider<CoroutineScope> applicationScopeProvider,
            Provider<CoroutinesDispatcherProvider> dispatcherProvider,
            Provider<ApiGlobalCache> apiGlobalCacheProvider) {
        this.contextProvider = contextProvider;
        this.applicationScopeProvider = applicationScopeProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.apiGlobalCacheProvider = apiGlobalCacheProvider;
    }

    // All four providers are called once per invocation. An exception from any of them stops
    // construction before the later providers are reached.
    @Override
    public UpdateApiCacheConfigCase get() {
        return newInstance(contextProvider.get(), applicationScopeProvider.get(), dispatcherProvider.get(), apiGlobalCacheProvider.get());
    }

    public static UpdateApiCacheConfigCase_Factory create(
            Provider<Context> contextProvider,
            Provider<CoroutineScope> applicationScopeProvider,
            Provider<CoroutinesDispatcherProvider> dispatcherProvider,
            Provider<ApiGlobalCache> apiGlobalCacheProvider) {
        return new UpdateApiCacheConfigCase_Factory(contextProvider, applicationScopeProvider, dispatcherProvider, apiGlobalCacheProvider);
    }

    // Builds the case straight from ready dependencies. The order of context, scope, dispatcher
    // and cache must match the UpdateApiCacheConfigCase constructor.
    public static UpdateApiCacheConfigCase newInstance(Context context,
            CoroutineScope applicationScope, CoroutinesDispatcherProvider dispatcher,
            ApiGlobalCache apiGlobalCache) {
        return new UpdateApiCacheConfigCase(context, applicationScope, dispatcher, apiGlobalCache);
    }
}
