/*
 * Builds TripIdsToUpgradeCabinTripRequestMapper objects for Dagger from two providers, one for
 * TripDao and one for TripPassengerDao. The providers are stored at construction. Each get() asks
 * both providers for a value and passes them, in that order, to newInstance, which calls the
 * mapper's constructor. create() is the static entry point that wraps the providers, and
 * newInstance builds the mapper directly from DAO values already in hand.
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
public final class TripIdsToUpgradeCabinTripRequestMapper_Factory implements Factory<TripIdsToUpgradeCabinTripRequestMapper> {
  private final Provider<TripDao> tripDaoProvider;

  private final Provider<TripPassengerDao> tripPassengerDaoProvider;

  public TripIdsToUpgradeCabinTripRequestMapper_Factory(Provider<TripDao> tripDaoProvider,
      Provider<TripPassengerDao> tripPassengerDaoProvider) {
    this.tripDaoProvider = tripDaoProvider;
    this.tripPassengerDaoProvider = tripPassengerDaoProvider;
  }

  @Override
  public TripIdsToUpgradeCabinTripRequestMapper get() {
    // Both providers are queried on every call, so this factory keeps no mapper between calls.
    return newInstance(tripDaoProvider.get(), tripPassengerDaoProvider.get());
  }

  public static TripIdsToUpgradeCabinTripRequestMapper_Factory create(
      Provider<TripDao> tripDaoProvider, Provider<TripPassengerDao> tripPassengerDaoProvider) {
    return new TripIdsToUpgradeCabinTripRequestMapper_Factory(tripDaoProvider, tripPassengerDaoProvider);
  }

  public static TripIdsToUpgradeCabinTripRequestMapper newInstance(TripDao tripDao,
      TripPassengerDao tripPassengerDao) {
    return new TripIdsToUpgradeCabinTripRequestMapper(tripDao, tripPassengerDao);
  }
}
