/*
 * Supplies TripIdsToCheckInTripRequestMapper objects to Dagger. The constructor records a TripDao
 * provider and a TripPassengerDao provider. Each get() obtains a DAO from each provider and calls
 * newInstance, which creates a brand-new mapper, so mappers are never cached here. create() builds
 * a factory from providers, while newInstance() builds a mapper directly from DAOs for callers
 * that bypass the providers.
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
public final class TripIdsToCheckInTripRequestMapper_Factory implements Factory<TripIdsToCheckInTripRequestMapper> {
  /**
   * Holding the provider delays DAO retrieval until a mapper is requested.
   */
  private final Provider<TripDao> tripDaoProvider;

  private final Provider<TripPassengerDao> tripPassengerDaoProvider;

  public TripIdsToCheckInTripRequestMapper_Factory(Provider<TripDao> tripDaoProvider,
      Provider<TripPassengerDao> tripPassengerDaoProvider) {
    this.tripDaoProvider = tripDaoProvider;
    this.tripPassengerDaoProvider = tripPassengerDaoProvider;
  }

  @Override
  public TripIdsToCheckInTripRequestMapper get() {
    // TripDao is requested first, then TripPassengerDao, and both go to a new mapper.
    return newInstance(tripDaoProvider.get(), tripPassengerDaoProvider.get());
  }

  public static TripIdsToCheckInTripRequestMapper_Factory create(Provider<TripDao> tripDaoProvider,
      Provider<TripPassengerDao> tripPassengerDaoProvider) {
    return new TripIdsToCheckInTripRequestMapper_Factory(tripDaoProvider, tripPassengerDaoProvider);
  }

  /**
   * Passes the given DAOs straight through to the mapper constructor, in the same order.
   */
  public static TripIdsToCheckInTripRequestMapper newInstance(TripDao tripDao,
      TripPassengerDao tripPassengerDao) {
    return new TripIdsToCheckInTripRequestMapper(tripDao, tripPassengerDao);
  }
}
