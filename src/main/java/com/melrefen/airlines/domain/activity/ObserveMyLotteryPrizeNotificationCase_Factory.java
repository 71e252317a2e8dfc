/*
 * Creates ObserveMyLotteryPrizeNotificationCase objects for Dagger from an ActivityRepo provider
 * and a UserPreferencesDataStore provider. Both providers are kept from construction. get()
 * resolves them and passes the values to newInstance, which invokes the case constructor with the
 * repo first and the preferences store second.
 */
package com.melrefen.airlines.domain.activity;

import com.melrefen.airlines.data.repo.activity.ActivityRepo;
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
public final class ObserveMyLotteryPrizeNotificationCase_Factory implements Factory<ObserveMyLotteryPrizeNotificationCase> {
  private final Provider<ActivityRepo> activityRepoProvider;

  private final Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider;

  public ObserveMyLotteryPrizeNotificationCase_Factory(
      Provider<ActivityRepo> activityRepoProvider,
      Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider) {
    this.activityRepoProvider = activityRepoProvider;
    this.userPreferencesDataStoreProvider = userPreferencesDataStoreProvider;
  }

  @Override
  public ObserveMyLotteryPrizeNotificationCase get() {
    // Providers are resolved on every call in argument order, so each returned case is a new
    // object built from the values they give at that moment.
    return newInstance(activityRepoProvider.get(), userPreferencesDataStoreProvider.get());
  }

  public static ObserveMyLotteryPrizeNotificationCase_Factory create(
      Provider<ActivityRepo> activityRepoProvider,
      Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider) {
    return new ObserveMyLotteryPrizeNotificationCase_Factory(activityRepoProvider, userPreferencesDataStoreProvider);
  }

  // Static entry that builds the case directly from already resolved dependencies.
  public static ObserveMyLotteryPrizeNotificationCase newInstance(ActivityRepo activityRepo,
      UserPreferencesDataStore userPreferencesDataStore) {
    return new ObserveMyLotteryPrizeNotificationCase(activityRepo, userPreferencesDataStore);
  }
}
