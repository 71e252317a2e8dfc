/*
 * Supplies TripIdsToTripPassengerRequestMapper objects to Dagger. The factory keeps a TripDao
 * provider and a TripPassengerDao provider and resolves neither until get() runs. Each get() then
 * pulls one DAO from each provider and builds a new mapper via newInstance, so repeated calls
 * return different mappers. The static create() and newInstance() give wiring code entry points
 * from providers or from ready DAOs.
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
public final class TripIdsToTripPassengerRequestMapper_Factory implements Factory<TripIdsToTripPassengerRequestMapper> {
  /**
   * Keeping the provider defers getting the DAO to each get() call.
   */
  private final Provider<TripDao> tripDaoProvider;

  private final Provider<TripPassengerDao> tripPassengerDaoProvider;

  public TripIdsToTripPassengerRequestMapper_Factory(Provider<TripDao> tripDaoProvider,
      Provider<TripPassengerDao> tripPassengerDaoProvider) {
    this.tripDaoProvider = tripDaoProvider;
    this.tripPassengerDaoProvider = tripPassengerDaoProvider;
  }

  @Override
  public TripIdsToTripPassengerRequestMapper get() {
    // The DAOs are fetched anew on every call and passed in constructor order.
    return newInstance(tripDaoProvider.get(), tripPassengerDaoProvider.get());
  }

  public static TripIdsToTripPassengerRequestMapper_Factory create(
      Provider<TripDao> tripDaoProvider, Provider<TripPassengerDao> tripPassengerDaoProvider) {
    // Wraps the given providers in a new factory; each call allocates one.
    return new TripIdsToTripPassengerRequestMapper_Factory(tripDaoProvider, tripPassengerDaoProvider);
  }

  public static TripIdsToTripPassengerRequestMapper newInstance(TripDao tripDao,
      TripPassengerDao tripPassengerDao) {
    return new TripIdsToTripPassengerRequestMapper(tripDao, tripPassengerDao);
  }
}
