/*
 * Dagger factory that builds an ObserveFavoriteServicesCase from the user manager, the CMS
 * manager, the app preferences data store and a coroutine dispatcher provider. create stores the
 * four providers. Each get() resolves them in constructor order and passes them to newInstance,
 * which calls the constructor. Compared with ObserveAllServicesCase_Factory it adds only the
 * preferences store, placed third.
 */
package com.melrefen.airlines.domain.config;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.preferences.AppPreferencesDataStore;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.user.UserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so the factory never reuses a use case between get() calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ObserveFavoriteServicesCase_Factory implements Factory<ObserveFavoriteServicesCase> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  // Third constructor argument; held unresolved until get().
  private final Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public ObserveFavoriteServicesCase_Factory(Provider<UserManager> userManagerProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.userManagerProvider = userManagerProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.appPreferencesDataStoreProvider = appPreferencesDataStoreProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  // Resolves all four providers in constructor order: user manager, CMS manager, preferences
  // store, dispatchers.
  @Override
  public ObserveFavoriteServicesCase get() {
    return newInstance(userManagerProvider.get(), cmsManagerProvider.get(), appPreferencesDataStoreProvider.get(), dispatcherProvider.get());
  }

  // Only wraps the providers; the argument order must stay in step with the constructor and
  // newInstance.
  public static ObserveFavoriteServicesCase_Factory create(Provider<UserManager> userManagerProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new ObserveFavoriteServicesCase_Factory(userManagerProvider, cmsManagerProvider, appPreferencesDataStoreProvider, dispatcherProvider);
  }

  // Builds the use case directly when all four dependencies are already available, bypassing the
  // providers.
  public static ObserveFavoriteServicesCase newInstance(UserManager userManager,
      CmsManager cmsManager, AppPreferencesDataStore appPreferencesDataStore,
      CoroutinesDispatcherProvider dispatcher) {
    return new ObserveFavoriteServicesCase(userManager, cmsManager, appPreferencesDataStore, dispatcher);
  }
}
