/*
 * Supplies TripIdsToCheckInRecordRequestMapper objects to Dagger. The factory holds a TripDao
 * provider and a TripPassengerDao provider and does no work until get() is called. get() then
 * fetches one DAO from each provider and builds a new mapper through newInstance, so every request
 * gets its own mapper. The static create() and newInstance() serve wiring code that starts from
 * providers or from DAOs.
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
public final class TripIdsToCheckInRecordRequestMapper_Factory implements Factory<TripIdsToCheckInRecordRequestMapper> {
  /**
   * Stored as a provider so the DAO lookup happens per get() call, not when the factory is built.
   */
  private final Provider<TripDao> tripDaoProvider;

  private final Provider<TripPassengerDao> tripPassengerDaoProvider;

  public TripIdsToCheckInRecordRequestMapper_Factory(Provider<TripDao> tripDaoProvider,
      Provider<TripPassengerDao> tripPassengerDaoProvider) {
    this.tripDaoProvider = tripDaoProvider;
    this.tripPassengerDaoProvider = tripPassengerDaoProvider;
  }

  @Override
  public TripIdsToCheckInRecordRequestMapper get() {
    // A fresh mapper is returned on every call; the factory keeps no reference to it.
    return newInstance(tripDaoProvider.get(), tripPassengerDaoProvider.get());
  }

  public static TripIdsToCheckInRecordRequestMapper_Factory create(Provider<TripDao> tripDaoProvider,
      Provider<TripPassengerDao> tripPassengerDaoProvider) {
    // Allocates a new factory around the given providers; nothing is shared between factories.
    return new TripIdsToCheckInRecordRequestMapper_Factory(tripDaoProvider, tripPassengerDaoProvider);
  }

  public static TripIdsToCheckInRecordRequestMapper newInstance(TripDao tripDao,
      TripPassengerDao tripPassengerDao) {
    return new TripIdsToCheckInRecordRequestMapper(tripDao, tripPassengerDao);
  }
}
