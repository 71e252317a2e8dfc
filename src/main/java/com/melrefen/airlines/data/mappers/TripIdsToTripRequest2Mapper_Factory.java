/*
 * Supplies TripIdsToTripRequest2Mapper objects to Dagger. Construction records a TripDao provider
 * and a TripPassengerDao provider. Each get() resolves both providers and passes the DAOs to
 * newInstance, which returns a new mapper, so none is reused. create() builds the factory from
 * providers, while newInstance() builds a mapper from DAOs that are already available.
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
public final class TripIdsToTripRequest2Mapper_Factory implements Factory<TripIdsToTripRequest2Mapper> {
  /**
   * The provider is held, not the DAO, so retrieval happens only inside get().
   */
  private final Provider<TripDao> tripDaoProvider;

  private final Provider<TripPassengerDao> tripPassengerDaoProvider;

  public TripIdsToTripRequest2Mapper_Factory(Provider<TripDao> tripDaoProvider,
      Provider<TripPassengerDao> tripPassengerDaoProvider) {
    this.tripDaoProvider = tripDaoProvider;
    this.tripPassengerDaoProvider = tripPassengerDaoProvider;
  }

  @Override
  public TripIdsToTripRequest2Mapper get() {
    // The DAOs are obtained left to right, TripDao first, and a new mapper is made from them.
    return newInstance(tripDaoProvider.get(), tripPassengerDaoProvider.get());
  }

  public static TripIdsToTripRequest2Mapper_Factory create(
      Provider<TripDao> tripDaoProvider, Provider<TripPassengerDao> tripPassengerDaoProvider) {
    return new TripIdsToTripRequest2Mapper_Factory(tripDaoProvider, tripPassengerDaoProvider);
  }

  public static TripIdsToTripRequest2Mapper newInstance(TripDao tripDao,
      TripPassengerDao tripPassengerDao) {
    // Hands both DAOs to the mapper constructor unchanged and in order.
    return new TripIdsToTripRequest2Mapper(tripDao, tripPassengerDao);
  }
}
