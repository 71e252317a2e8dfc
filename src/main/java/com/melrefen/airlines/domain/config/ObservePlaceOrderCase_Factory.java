/*
 * Builds ObservePlaceOrderCase objects from two providers, one for the preferences data store and
 * one for the dispatcher provider. The providers are only stored when the factory is made. They
 * are read when get() runs, which pulls one value from each and passes both to newInstance, where
 * the case's constructor is called.
 */
package com.melrefen.airlines.domain.config;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.preferences.AppPreferencesDataStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty scope and qualifier metadata mark the binding as unscoped with no qualified
 * parameters, so nothing here caches the built case.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ObservePlaceOrderCase_Factory implements Factory<ObservePlaceOrderCase> {
    private final Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider;

    private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

    public ObservePlaceOrderCase_Factory(Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider,
            Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
        this.appPreferencesDataStoreProvider = appPreferencesDataStoreProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * A null provider is not rejected by the constructor; it surfaces as a NullPointerException
     * here on the first get() call.
     */
    @Override
    public ObservePlaceOrderCase get() {
        return newInstance(appPreferencesDataStoreProvider.get(), dispatcherProvider.get());
    }

    public static ObservePlaceOrderCase_Factory create(
            Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider,
            Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
        return new ObservePlaceOrderCase_Factory(appPreferencesDataStoreProvider, dispatcherProvider);
    }

    /**
     * Lets a caller that already holds both dependencies build the case directly, without going
     * through providers.
     */
    public static ObservePlaceOrderCase newInstance(AppPreferencesDataStore appPreferencesDataStore,
            CoroutinesDispatcherProvider dispatcher) {
        return new ObservePlaceOrderCase(appPreferencesDataStore, dispatcher);
    }
}
