/*
 * Supplies TripIdsToCheckInPETripRequestMapper objects to Dagger. Construction only records a
 * TripDao provider and a TripPassengerDao provider. get() resolves both providers on each call and
 * forwards the DAOs to newInstance, which constructs a fresh mapper, so no mapper is reused
 * between calls. create() is the static path from providers to a factory, and newInstance() is the
 * path from ready DAOs to a mapper.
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
public final class TripIdsToCheckInPETripRequestMapper_Factory implements Factory<TripIdsToCheckInPETripRequestMapper> {
  /**
   * The DAO is not resolved here; the provider is consulted again on each get().
   */
  private final Provider<TripDao> tripDaoProvider;

  private final Provider<TripPassengerDao> tripPassengerDaoProvider;

  public TripIdsToCheckInPETripRequestMapper_Factory(Provider<TripDao> tripDaoProvider,
      Provider<TripPassengerDao> tripPassengerDaoProvider) {
    this.tripDaoProvider = tripDaoProvider;
    this.tripPassengerDaoProvider = tripPassengerDaoProvider;
  }

  @Override
  public TripIdsToCheckInPETripRequestMapper get() {
    // Both DAOs come from their providers at call time, and a new mapper is built from them.
    return newInstance(tripDaoProvider.get(), tripPassengerDaoProvider.get());
  }

  public static TripIdsToCheckInPETripRequestMapper_Factory create(
      Provider<TripDao> tripDaoProvider, Provider<TripPassengerDao> tripPassengerDaoProvider) {
    return new TripIdsToCheckInPETripRequestMapper_Factory(tripDaoProvider, tripPassengerDaoProvider);
  }

  /**
   * Forwards the DAOs to the mapper constructor in the same order: tripDao first, then
   * tripPassengerDao.
   */
  public static TripIdsToCheckInPETripRequestMapper newInstance(TripDao tripDao,
      TripPassengerDao tripPassengerDao) {
    return new TripIdsToCheckInPETripRequestMapper(tripDao, tripPassengerDao);
  }
}
