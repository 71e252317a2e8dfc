/*
 * Builds UpdateRecentServicesCase objects from a context, the preferences data store and the
 * dispatcher provider. The providers are held from construction onward and consulted only when
 * get() runs. get() takes one value from each and hands them to newInstance, which constructs the
 * case, so no instance is shared between calls.
 */
package com.melrefen.airlines.domain.config;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.preferences.AppPreferencesDataStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata ties the Context parameter to Hilt's ApplicationContext binding rather
 * than to any unqualified Context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UpdateRecentServicesCase_Factory implements Factory<UpdateRecentServicesCase> {
    private final Provider<Context> contextProvider;

    private final Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider;

    private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

    public UpdateRecentServicesCase_Factory(Provider<Context> contextProvider,
            Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider,
            Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
        this.contextProvider = contextProvider;
        this.appPreferencesDataStoreProvider = appPreferencesDataStoreProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Resolves the three providers left to right. An exception from one means the remaining
     * providers are skipped and nothing is returned.
     */
    @Override
    public UpdateRecentServicesCase get() {
        return newInstance(contextProvider.get(), appPreferencesDataStoreProvider.get(), dispatcherProvider.get());
    }

    /**
     * Creates the factory without calling any provider, so the dependencies are looked up lazily
     * on each get().
     */
    public static UpdateRecentServicesCase_Factory create(
            Provider<Context> contextProvider,
            Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider,
            Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
        return new UpdateRecentServicesCase_Factory(contextProvider, appPreferencesDataStoreProvider, dispatcherProvider);
    }

    /**
     * Lets a caller that already has the three dependencies construct the case directly. The
     * argument order must match the UpdateRecentServicesCase constructor.
     */
    public static UpdateRecentServicesCase newInstance(Context context,
            AppPreferencesDataStore appPreferencesDataStore, CoroutinesDispatcherProvider dispatcher) {
        return new UpdateRecentServicesCase(context, appPreferencesDataStore, dispatcher);
    }
}
