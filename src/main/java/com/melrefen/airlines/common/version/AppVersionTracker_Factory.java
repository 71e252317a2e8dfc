/*
 * Dagger factory that builds an AppVersionTracker from a preferences data store and the coroutine
 * scope qualified as the application scope. create wraps the two providers. get pulls a value from
 * each provider and hands both to newInstance, which calls the constructor directly.
 */
package com.melrefen.airlines.common.version;

import com.melrefen.airlines.data.repo.preferences.AppPreferencesDataStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"com.melrefen.airlines.api.ApplicationScope"})
@DaggerGenerated
public final class AppVersionTracker_Factory implements Factory<AppVersionTracker> {
  // The providers are held unresolved and queried only inside get, so each dependency is fetched
  // at the moment an instance is requested.
  private final Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  public AppVersionTracker_Factory(
      Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.appPreferencesDataStoreProvider = appPreferencesDataStoreProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  // get keeps no instance, so each call constructs a new tracker.
  @Override
  public AppVersionTracker get() {
    return newInstance(appPreferencesDataStoreProvider.get(), applicationScopeProvider.get());
  }

  public static AppVersionTracker_Factory create(
      Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new AppVersionTracker_Factory(appPreferencesDataStoreProvider, applicationScopeProvider);
  }

  public static AppVersionTracker newInstance(AppPreferencesDataStore appPreferencesDataStore,
      CoroutineScope applicationScope) {
    return new AppVersionTracker(appPreferencesDataStore, applicationScope);
  }
}
