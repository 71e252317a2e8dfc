/*
 * Supplies TripIdsToTripRequestMapper objects to Dagger. The factory stores providers for TripDao
 * and TripPassengerDao, and get() fetches one DAO from each on every call before delegating to
 * newInstance, which constructs a new mapper. No mapper is cached between calls. create() and
 * newInstance() are static alternatives for wiring that starts from providers or from DAOs.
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
public final class TripIdsToTripRequestMapper_Factory implements Factory<TripIdsToTripRequestMapper> {
  /**
   * Kept as a provider so each get() call performs its own DAO lookup.
   */
  private final Provider<TripDao> tripDaoProvider;

  private final Provider<TripPassengerDao> tripPassengerDaoProvider;

  public TripIdsToTripRequestMapper_Factory(Provider<TripDao> tripDaoProvider,
      Provider<TripPassengerDao> tripPassengerDaoProvider) {
    this.tripDaoProvider = tripDaoProvider;
    this.tripPassengerDaoProvider = tripPassengerDaoProvider;
  }

  @Override
  public TripIdsToTripRequestMapper get() {
    // Every call yields a distinct mapper built from freshly obtained DAOs.
    return newInstance(tripDaoProvider.get(), tripPassengerDaoProvider.get());
  }

  public static TripIdsToTripRequestMapper_Factory create(Provider<TripDao> tripDaoProvider,
      Provider<TripPassengerDao> tripPassengerDaoProvider) {
    // Allocates a new factory for these providers; there is no shared instance.
    return new TripIdsToTripRequestMapper_Factory(tripDaoProvider, tripPassengerDaoProvider);
  }

  public static TripIdsToTripRequestMapper newInstance(TripDao tripDao,
      TripPassengerDao tripPassengerDao) {
    return new TripIdsToTripRequestMapper(tripDao, tripPassengerDao);
  }
}
