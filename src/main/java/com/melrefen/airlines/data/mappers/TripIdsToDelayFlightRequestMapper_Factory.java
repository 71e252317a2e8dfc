/*
 * Supplies TripIdsToDelayFlightRequestMapper objects to Dagger from three injected providers, for
 * TripDao, TripPassengerDao and TripReplaceFlightDao. The factory keeps only these providers. Each
 * get() call resolves all three in declaration order and passes the DAOs to newInstance, which
 * constructs a separate mapper per call. The static create() builds a factory from providers, and
 * newInstance() builds a mapper from DAOs already in hand.
 */
package com.melrefen.airlines.data.mappers;

import com.melrefen.airlines.data.repo.trips.TripDao;
import com.melrefen.airlines.data.repo.trips.TripPassengerDao;
import com.melrefen.airlines.data.repo.trips.TripReplaceFlightDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TripIdsToDelayFlightRequestMapper_Factory implements Factory<TripIdsToDelayFlightRequestMapper> {
  private final Provider<TripDao> tripDaoProvider;

  private final Provider<TripPassengerDao> tripPassengerDaoProvider;

  /**
   * The third dependency is held like the other two, as a provider consulted on each get().
   */
  private final Provider<TripReplaceFlightDao> tripReplaceFlightDaoProvider;

  public TripIdsToDelayFlightRequestMapper_Factory(Provider<TripDao> tripDaoProvider,
      Provider<TripPassengerDao> tripPassengerDaoProvider,
      Provider<TripReplaceFlightDao> tripReplaceFlightDaoProvider) {
    this.tripDaoProvider = tripDaoProvider;
    this.tripPassengerDaoProvider = tripPassengerDaoProvider;
    this.tripReplaceFlightDaoProvider = tripReplaceFlightDaoProvider;
  }

  @Override
  public TripIdsToDelayFlightRequestMapper get() {
    // Arguments are evaluated left to right, so the DAOs are fetched in the order TripDao,
    // TripPassengerDao, TripReplaceFlightDao before the mapper is built.
    return newInstance(tripDaoProvider.get(), tripPassengerDaoProvider.get(), tripReplaceFlightDaoProvider.get());
  }

  public static TripIdsToDelayFlightRequestMapper_Factory create(
      Provider<TripDao> tripDaoProvider, Provider<TripPassengerDao> tripPassengerDaoProvider,
      Provider<TripReplaceFlightDao> tripReplaceFlightDaoProvider) {
    // The providers are passed in the same order the constructor declares them; a new factory is
    // made per call.
    return new TripIdsToDelayFlightRequestMapper_Factory(tripDaoProvider, tripPassengerDaoProvider, tripReplaceFlightDaoProvider);
  }

  public static TripIdsToDelayFlightRequestMapper newInstance(TripDao tripDao,
      TripPassengerDao tripPassengerDao, TripReplaceFlightDao tripReplaceFlightDao) {
    // The three DAOs go to the mapper constructor in the order received.
    return new TripIdsToDelayFlightRequestMapper(tripDao, tripPassengerDao, tripReplaceFlightDao);
  }
}
