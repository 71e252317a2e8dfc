/*
 * Supplies UserTripInfoDataSource objects built from a TripsApiService and a
 * UserTripInfoResultMapper, each taken from its provider at the moment get() runs. create returns
 * a new factory on every call, and newInstance lets callers construct one directly from resolved
 * objects.
 */
package com.melrefen.airlines.data.repo.trips;

import com.melrefen.airlines.api.TripsApiService;
import com.melrefen.airlines.data.mappers.UserTripInfoResultMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded for this binding, and get() builds a new UserTripInfoDataSource on every
 * call.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserTripInfoDataSource_Factory implements Factory<UserTripInfoDataSource> {
  private final Provider<TripsApiService> tripsApiServiceProvider;

  private final Provider<UserTripInfoResultMapper> userTripInfoResultMapperProvider;

  public UserTripInfoDataSource_Factory(Provider<TripsApiService> tripsApiServiceProvider,
      Provider<UserTripInfoResultMapper> userTripInfoResultMapperProvider) {
    this.tripsApiServiceProvider = tripsApiServiceProvider;
    this.userTripInfoResultMapperProvider = userTripInfoResultMapperProvider;
  }

  @Override
  public UserTripInfoDataSource get() {
    // The API service provider is called before the mapper provider, so if it throws, the mapper
    // is never requested.
    return newInstance(tripsApiServiceProvider.get(), userTripInfoResultMapperProvider.get());
  }

  public static UserTripInfoDataSource_Factory create(
      Provider<TripsApiService> tripsApiServiceProvider,
      Provider<UserTripInfoResultMapper> userTripInfoResultMapperProvider) {
    return new UserTripInfoDataSource_Factory(tripsApiServiceProvider, userTripInfoResultMapperProvider);
  }

  public static UserTripInfoDataSource newInstance(TripsApiService tripsApiService,
      UserTripInfoResultMapper userTripInfoResultMapper) {
    return new UserTripInfoDataSource(tripsApiService, userTripInfoResultMapper);
  }
}
