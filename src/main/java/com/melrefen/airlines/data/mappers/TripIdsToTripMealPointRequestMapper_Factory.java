/*
 * Supplies TripIdsToTripMealPointRequestMapper objects to Dagger. Two providers, for TripDao and
 * TripPassengerDao, are captured when the factory is built. get() asks each provider for its DAO
 * on every call and passes them to newInstance, which always constructs a new mapper. create()
 * offers a static way to build the factory from providers, and newInstance() a static way to build
 * a mapper from DAOs.
 */
package com.melrefen.airlines.data.mappers;

import com.melrefen.airlines.data.repo.trips.TripDao;
import com.melrefen.airlines.data.repo.trips.TripPassengerDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TripIdsToTripMealPointRequestMapper_Factory implements Factory<TripIdsToTripMealPointRequestMapper> {
  /**
   * Stored unresolved; get() asks this provider for a DAO each time.
   */
  private final Provider<TripDao> tripDaoProvider;

  private final Provider<TripPassengerDao> tripPassengerDaoProvider;

  public TripIdsToTripMealPointRequestMapper_Factory(Provider<TripDao> tripDaoProvider,
      Provider<TripPassengerDao> tripPassengerDaoProvider) {
    this.tripDaoProvider = tripDaoProvider;
    this.tripPassengerDaoProvider = tripPassengerDaoProvider;
  }

  @Override
  public TripIdsToTripMealPointRequestMapper get() {
    // TripDao is resolved before TripPassengerDao, then a fresh mapper is built from both.
    return newInstance(tripDaoProvider.get(), tripPassengerDaoProvider.get());
  }

  public static TripIdsToTripMealPointRequestMapper_Factory create(
      Provider<TripDao> tripDaoProvider, Provider<TripPassengerDao> tripPassengerDaoProvider) {
    return new TripIdsToTripMealPointRequestMapper_Factory(tripDaoProvider, tripPassengerDaoProvider);
  }

  public static TripIdsToTripMealPointRequestMapper newInstance(TripDao tripDao,
      TripPassengerDao tripPassengerDao) {
    // A direct constructor call; the DAOs reach the mapper in the order given.
    return new TripIdsToTripMealPointRequestMapper(tripDao, tripPassengerDao);
  }
}
