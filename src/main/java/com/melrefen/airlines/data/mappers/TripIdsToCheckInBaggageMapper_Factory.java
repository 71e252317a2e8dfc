/*
 * Builds TripIdsToCheckInBaggageMapper instances for Dagger. Providers for TripDao and
 * TripPassengerDao are stored at construction. Each get() pulls one DAO from each provider and
 * hands both to newInstance, so every call yields a separate mapper. The static create() wraps
 * providers in a new factory, and newInstance() lets callers that already hold DAOs bypass the
 * providers.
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
public final class TripIdsToCheckInBaggageMapper_Factory implements Factory<TripIdsToCheckInBaggageMapper> {
  /**
   * Providers rather than DAOs are kept, which defers DAO lookup to each get() call.
   */
  private final Provider<TripDao> tripDaoProvider;

  private final Provider<TripPassengerDao> tripPassengerDaoProvider;

  public TripIdsToCheckInBaggageMapper_Factory(Provider<TripDao> tripDaoProvider,
      Provider<TripPassengerDao> tripPassengerDaoProvider) {
    this.tripDaoProvider = tripDaoProvider;
    this.tripPassengerDaoProvider = tripPassengerDaoProvider;
  }

  @Override
  public TripIdsToCheckInBaggageMapper get() {
    return newInstance(tripDaoProvider.get(), tripPassengerDaoProvider.get());
  }

  public static TripIdsToCheckInBaggageMapper_Factory create(Provider<TripDao> tripDaoProvider,
      Provider<TripPassengerDao> tripPassengerDaoProvider) {
    // Each factory captures its own providers, so a new one is allocated per call instead of a
    // shared singleton.
    return new TripIdsToCheckInBaggageMapper_Factory(tripDaoProvider, tripPassengerDaoProvider);
  }

  public static TripIdsToCheckInBaggageMapper newInstance(TripDao tripDao,
      TripPassengerDao tripPassengerDao) {
    return new TripIdsToCheckInBaggageMapper(tripDao, tripPassengerDao);
  }
}
