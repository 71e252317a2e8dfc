/*
 * Supplies TripIdsToBoardingPassRequestMapper objects to Dagger from two injected providers, one
 * for TripDao and one for TripPassengerDao. The factory stores only the providers. Each get() call
 * asks both providers for a DAO at that moment and passes them to newInstance, which builds a new
 * mapper every time. The static create() and newInstance() let wiring code start from providers or
 * from DAOs it already holds.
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
public final class TripIdsToBoardingPassRequestMapper_Factory implements Factory<TripIdsToBoardingPassRequestMapper> {
  /**
   * Kept as a provider so that no DAO is obtained until a mapper is actually requested.
   */
  private final Provider<TripDao> tripDaoProvider;

  private final Provider<TripPassengerDao> tripPassengerDaoProvider;

  public TripIdsToBoardingPassRequestMapper_Factory(Provider<TripDao> tripDaoProvider,
      Provider<TripPassengerDao> tripPassengerDaoProvider) {
    this.tripDaoProvider = tripDaoProvider;
    this.tripPassengerDaoProvider = tripPassengerDaoProvider;
  }

  @Override
  public TripIdsToBoardingPassRequestMapper get() {
    // Arguments are evaluated left to right, so TripDao is fetched before TripPassengerDao on
    // every call.
    return newInstance(tripDaoProvider.get(), tripPassengerDaoProvider.get());
  }

  public static TripIdsToBoardingPassRequestMapper_Factory create(
      Provider<TripDao> tripDaoProvider, Provider<TripPassengerDao> tripPassengerDaoProvider) {
    return new TripIdsToBoardingPassRequestMapper_Factory(tripDaoProvider, tripPassengerDaoProvider);
  }

  public static TripIdsToBoardingPassRequestMapper newInstance(TripDao tripDao,
      TripPassengerDao tripPassengerDao) {
    return new TripIdsToBoardingPassRequestMapper(tripDao, tripPassengerDao);
  }
}
