/*
 * Supplies TripIdsToTransferInfoRequestMapper objects to Dagger. The factory stores a TripDao
 * provider and a TripPassengerDao provider. On each get() it takes one DAO from each and passes
 * both to newInstance, which creates a new mapper, so no mapper is shared across calls. Static
 * create() and newInstance() let other wiring code start from providers or from DAOs it already
 * holds.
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
public final class TripIdsToTransferInfoRequestMapper_Factory implements Factory<TripIdsToTransferInfoRequestMapper> {
  /**
   * The provider is kept, not the DAO, so lookup waits until a mapper is needed.
   */
  private final Provider<TripDao> tripDaoProvider;

  private final Provider<TripPassengerDao> tripPassengerDaoProvider;

  public TripIdsToTransferInfoRequestMapper_Factory(Provider<TripDao> tripDaoProvider,
      Provider<TripPassengerDao> tripPassengerDaoProvider) {
    this.tripDaoProvider = tripDaoProvider;
    this.tripPassengerDaoProvider = tripPassengerDaoProvider;
  }

  @Override
  public TripIdsToTransferInfoRequestMapper get() {
    // Each call yields a new mapper built from DAOs fetched at that moment.
    return newInstance(tripDaoProvider.get(), tripPassengerDaoProvider.get());
  }

  public static TripIdsToTransferInfoRequestMapper_Factory create(
      Provider<TripDao> tripDaoProvider, Provider<TripPassengerDao> tripPassengerDaoProvider) {
    // Returns a new factory bound to these providers rather than a shared instance.
    return new TripIdsToTransferInfoRequestMapper_Factory(tripDaoProvider, tripPassengerDaoProvider);
  }

  public static TripIdsToTransferInfoRequestMapper newInstance(TripDao tripDao,
      TripPassengerDao tripPassengerDao) {
    return new TripIdsToTransferInfoRequestMapper(tripDao, tripPassengerDao);
  }
}
