/*
 * Supplies TripIdsToUpgradeCabinDetailRequestMapper objects to Dagger. A TripDao provider and a
 * TripPassengerDao provider are stored at construction and not resolved until a mapper is
 * requested. Each get() takes one DAO from each provider and builds a new mapper through
 * newInstance, so mappers are never shared across calls. The static create() and newInstance() let
 * wiring code begin from providers or from DAOs.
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
public final class TripIdsToUpgradeCabinDetailRequestMapper_Factory implements Factory<TripIdsToUpgradeCabinDetailRequestMapper> {
  /**
   * The provider stays unresolved here; get() queries it each time a mapper is built.
   */
  private final Provider<TripDao> tripDaoProvider;

  private final Provider<TripPassengerDao> tripPassengerDaoProvider;

  public TripIdsToUpgradeCabinDetailRequestMapper_Factory(Provider<TripDao> tripDaoProvider,
      Provider<TripPassengerDao> tripPassengerDaoProvider) {
    this.tripDaoProvider = tripDaoProvider;
    this.tripPassengerDaoProvider = tripPassengerDaoProvider;
  }

  @Override
  public TripIdsToUpgradeCabinDetailRequestMapper get() {
    // TripDao is fetched before TripPassengerDao, and the pair goes into a new mapper.
    return newInstance(tripDaoProvider.get(), tripPassengerDaoProvider.get());
  }

  public static TripIdsToUpgradeCabinDetailRequestMapper_Factory create(
      Provider<TripDao> tripDaoProvider, Provider<TripPassengerDao> tripPassengerDaoProvider) {
    return new TripIdsToUpgradeCabinDetailRequestMapper_Factory(tripDaoProvider, tripPassengerDaoProvider);
  }

  public static TripIdsToUpgradeCabinDetailRequestMapper newInstance(TripDao tripDao,
      TripPassengerDao tripPassengerDao) {
    // Passes the DAOs through to the mapper constructor in the order received.
    return new TripIdsToUpgradeCabinDetailRequestMapper(tripDao, tripPassengerDao);
  }
}
