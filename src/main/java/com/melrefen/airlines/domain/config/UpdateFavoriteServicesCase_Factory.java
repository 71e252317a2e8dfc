/*
 * Supplies UpdateFavoriteServicesCase instances built from a context, the preferences data store
 * and the dispatcher provider. The factory only keeps the providers it is given; get() resolves
 * each one in turn and passes the values to newInstance. newInstance calls the case's constructor,
 * so every get() returns a new object.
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
 * The qualifier entry binds the Context parameter to Hilt's ApplicationContext, so the context
 * provider must be that qualified binding.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UpdateFavoriteServicesCase_Factory implements Factory<UpdateFavoriteServicesCase> {
    private final Provider<Context> contextProvider;

    private final Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider;

    private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

    public UpdateFavoriteServicesCase_Factory(Provider<Context> contextProvider,
            Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider,
            Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
        this.contextProvider = contextProvider;
        this.appPreferencesDataStoreProvider = appPreferencesDataStoreProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Providers are read in constructor order. A null provider or a throwing provider fails here
     * rather than when the factory is created.
     */
    @Override
    public UpdateFavoriteServicesCase get() {
        return newInstance(contextProvider.get(), appPreferencesDataStoreProvider.get(), dispatcherProvider.get());
    }

    /**
     * Static alternative to the constructor. It neither validates nor calls the providers it
     * wraps.
     */
    public static UpdateFavoriteServicesCase_Factory create(
            Provider<Context> contextProvider,
            Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider,
            Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
        return new UpdateFavoriteServicesCase_Factory(contextProvider, appPreferencesDataStoreProvider, dispatcherProvider);
    }

    /**
     * Parameter order follows the UpdateFavoriteServicesCase constructor; changing that
     * constructor requires changing this method and get() together.
     */
    public static UpdateFavoriteServicesCase newInstance(Context context,
            AppPreferencesDataStore appPreferencesDataStore, CoroutinesDispatcherProvider dispatcher) {
        return new UpdateFavoriteServicesCase(context, appPreferencesDataStore, dispatcher);
    }
}
