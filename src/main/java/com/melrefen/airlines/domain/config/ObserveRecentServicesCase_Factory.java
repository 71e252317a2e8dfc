/*
 * Supplies ObserveRecentServicesCase instances assembled from three providers: the CMS manager,
 * the preferences data store and the dispatcher provider. The constructor and create() only store
 * the providers, so nothing is resolved until get(). get() asks each provider for a value in that
 * order and hands the values to newInstance. The factory keeps no reference to what it returns, so
 * each get() constructs a new case object.
 */
package com.melrefen.airlines.domain.config;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.preferences.AppPreferencesDataStore;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ObserveRecentServicesCase_Factory implements Factory<ObserveRecentServicesCase> {
    private final Provider<CmsManager> cmsManagerProvider;

    private final Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider;

    private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

    public ObserveRecentServicesCase_Factory(Provider<CmsManager> cmsManagerProvider,
            Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider,
            Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
        this.cmsManagerProvider = cmsManagerProvider;
        this.appPreferencesDataStoreProvider = appPreferencesDataStoreProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * The providers are read left to right. If one throws, the later ones are not consulted and no
     * case is built.
     */
    @Override
    public ObserveRecentServicesCase get() {
        return newInstance(cmsManagerProvider.get(), appPreferencesDataStoreProvider.get(), dispatcherProvider.get());
    }

    /**
     * Static equivalent of the constructor; it performs no checks and does not call any provider.
     */
    public static ObserveRecentServicesCase_Factory create(
            Provider<CmsManager> cmsManagerProvider,
            Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider,
            Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
        return new ObserveRecentServicesCase_Factory(cmsManagerProvider, appPreferencesDataStoreProvider, dispatcherProvider);
    }

    /**
     * Parameter order mirrors the ObserveRecentServicesCase constructor, so a change there has to
     * be matched here and in get().
     */
    public static ObserveRecentServicesCase newInstance(CmsManager cmsManager,
            AppPreferencesDataStore appPreferencesDataStore, CoroutinesDispatcherProvider dispatcher) {
        return new ObserveRecentServicesCase(cmsManager, appPreferencesDataStore, dispatcher);
    }
}
