/*
 * Produces SaveShowedLotteryPrizeCase objects for Dagger from a UserPreferencesDataStore provider
 * and a CoroutinesDispatcherProvider provider. The providers are held from construction. Each
 * get() resolves both and passes the values to newInstance, which calls the case constructor.
 */
package com.melrefen.airlines.domain.activity;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.preferences.UserPreferencesDataStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SaveShowedLotteryPrizeCase_Factory implements Factory<SaveShowedLotteryPrizeCase> {
  private final Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public SaveShowedLotteryPrizeCase_Factory(
      Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.userPreferencesDataStoreProvider = userPreferencesDataStoreProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public SaveShowedLotteryPrizeCase get() {
    // The preferences store is resolved before the dispatchers, matching the constructor's
    // parameter order. Each call returns a newly built case.
    return newInstance(userPreferencesDataStoreProvider.get(), dispatchersProvider.get());
  }

  // Creates the factory around the two providers without resolving either.
  public static SaveShowedLotteryPrizeCase_Factory create(
      Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new SaveShowedLotteryPrizeCase_Factory(userPreferencesDataStoreProvider, dispatchersProvider);
  }

  // Used by get(), and callable directly when both dependencies are already at hand.
  public static SaveShowedLotteryPrizeCase newInstance(
      UserPreferencesDataStore userPreferencesDataStore,
      CoroutinesDispatcherProvider dispatchers) {
    return new SaveShowedLotteryPrizeCase(userPreferencesDataStore, dispatchers);
  }
}
