/*
 * Builds TripsRepo objects from nine providers, including one that yields TripsRemoteDataSource,
 * the type TripsRemoteDataSource_Factory builds. get() resolves the providers in field order and
 * hands the results to newInstance, which calls the TripsRepo constructor. create is a static
 * shortcut for the constructor. The factory holds nothing but its final provider fields, so every
 * get() builds a new TripsRepo.
 */
package com.melrefen.airlines.data.repo.trips;

import com.melrefen.airlines.base.utils.Logger;
import com.melrefen.airlines.data.mappers.TripIdsToDelayFlightRequestMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is recorded here only as metadata, and nothing in this class enforces it:
 * get() constructs a new TripsRepo on every call. A caller that needs one shared repository must
 * keep the first result rather than calling get() again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TripsRepo_Factory implements Factory<TripsRepo> {
  private final Provider<TripsRemoteDataSource> tripsRemoteDataSourceProvider;

  // The name says tripInfoRemote but the type is UserTripInfoDataSource, the class that
  // UserTripInfoDataSource_Factory builds; its value is the second TripsRepo constructor argument.
  private final Provider<UserTripInfoDataSource> tripInfoRemoteDataSourceProvider;

  // This provider's type, UserTripInfoLocalDataSource, is the class built by
  // UserTripInfoLocalDataSource_Factory, and its value is the third constructor argument.
  private final Provider<UserTripInfoLocalDataSource> tripInfoLocalDataSourceProvider;

  private final Provider<TripStore> tripStoreProvider;

  private final Provider<TripOfPassengerStore> tripOfPassengerStoreProvider;

  private final Provider<TripPassengerStore> tripPassengerStoreProvider;

  private final Provider<TripIdsToDelayFlightRequestMapper> tripIdsToDelayFlightRequestMapperProvider;

  private final Provider<DelayFlightStore> delayFlightStoreProvider;

  private final Provider<Logger> loggerProvider;

  // The constructor stores the nine providers without resolving them or checking them for null, so
  // any failure shows up only when get() runs.
  public TripsRepo_Factory(Provider<TripsRemoteDataSource> tripsRemoteDataSourceProvider,
      Provider<UserTripInfoDataSource> tripInfoRemoteDataSourceProvider,
      Provider<UserTripInfoLocalDataSource> tripInfoLocalDataSourceProvider,
      Provider<TripStore> tripStoreProvider,
      Provider<TripOfPassengerStore> tripOfPassengerStoreProvider,
      Provider<TripPassengerStore> tripPassengerStoreProvider,
      Provider<TripIdsToDelayFlightRequestMapper> tripIdsToDelayFlightRequestMapperProvider,
      Provider<DelayFlightStore> delayFlightStoreProvider, Provider<Logger> loggerProvider) {
    this.tripsRemoteDataSourceProvider = tripsRemoteDataSourceProvider;
    this.tripInfoRemoteDataSourceProvider = tripInfoRemoteDataSourceProvider;
    this.tripInfoLocalDataSourceProvider = tripInfoLocalDataSourceProvider;
    this.tripStoreProvider = tripStoreProvider;
    this.tripOfPassengerStoreProvider = tripOfPassengerStoreProvider;
    this.tripPassengerStoreProvider = tripPassengerStoreProvider;
    this.tripIdsToDelayFlightRequestMapperProvider = tripIdsToDelayFlightRequestMapperProvider;
    this.delayFlightStoreProvider = delayFlightStoreProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public TripsRepo get() {
    // The providers are called left to right, so the remote data source is resolved first and the
    // Logger last. A provider that throws stops the chain, and no TripsRepo is created.
    return newInstance(tripsRemoteDataSourceProvider.get(), tripInfoRemoteDataSourceProvider.get(), tripInfoLocalDataSourceProvider.get(), tripStoreProvider.get(), tripOfPassengerStoreProvider.get(), tripPassengerStoreProvider.get(), tripIdsToDelayFlightRequestMapperProvider.get(), delayFlightStoreProvider.get(), loggerProvider.get());
  }

  public static TripsRepo_Factory create(
      Provider<TripsRemoteDataSource> tripsRemoteDataSourceProvider,
      Provider<UserTripInfoDataSource> tripInfoRemoteDataSourceProvider,
      Provider<UserTripInfoLocalDataSource> tripInfoLocalDataSourceProvider,
      Provider<TripStore> tripStoreProvider,
      Provider<TripOfPassengerStore> tripOfPassengerStoreProvider,
      Provider<TripPassengerStore> tripPassengerStoreProvider,
      Provider<TripIdsToDelayFlightRequestMapper> tripIdsToDelayFlightRequestMapperProvider,
      Provider<DelayFlightStore> delayFlightStoreProvider, Provider<Logger> loggerProvider) {
    return new TripsRepo_Factory(tripsRemoteDataSourceProvider, tripInfoRemoteDataSourceProvider, tripInfoLocalDataSourceProvider, tripStoreProvider, tripOfPassengerStoreProvider, tripPassengerStoreProvider, tripIdsToDelayFlightRequestMapperProvider, delayFlightStoreProvider, loggerProvider);
  }

  // This is the direct construction path, used by get() and open to callers that already hold the
  // objects. The arguments are positional and must keep the order of the TripsRepo constructor's
  // parameters.
  public static TripsRepo newInstance(TripsRemoteDataSource tripsRemoteDataSource,
      UserTripInfoDataSource tripInfoRemoteDataSource,
      UserTripInfoLocalDataSource tripInfoLocalDataSource, TripStore tripStore,
      TripOfPassengerStore tripOfPassengerStore, TripPassengerStore tripPassengerStore,
      TripIdsToDelayFlightRequestMapper tripIdsToDelayFlightRequestMapper,
      DelayFlightStore delayFlightStore, Logger logger) {
    return new TripsRepo(tripsRemoteDataSource, tripInfoRemoteDataSource, tripInfoLocalDataSource, tripStore, tripOfPassengerStore, tripPassengerStore, tripIdsToDelayFlightRequestMapper, delayFlightStore, logger);
  }
}
