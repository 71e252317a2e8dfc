/*
 * Builds CheckTripStatusCase objects for Dagger from the trips repository, the trip passenger
 * store and coroutine dispatchers. get() resolves the three providers in constructor order on
 * every call and delegates to newInstance, so nothing is cached between calls. create() and the
 * public constructor are equivalent ways to obtain the factory.
 */
package com.melrefen.airlines.domain.trips;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.trips.TripPassengerStore;
import com.melrefen.airlines.data.repo.trips.TripsRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheckTripStatusCase_Factory implements Factory<CheckTripStatusCase> {
  private final Provider<TripsRepo> tripsRepoProvider;

  private final Provider<TripPassengerStore> tripPassengerStoreProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public CheckTripStatusCase_Factory(Provider<TripsRepo> tripsRepoProvider,
      Provider<TripPassengerStore> tripPassengerStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.tripsRepoProvider = tripsRepoProvider;
    this.tripPassengerStoreProvider = tripPassengerStoreProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public CheckTripStatusCase get() {
    // Whether the repository, store and dispatchers are shared across calls depends on the
    // providers passed in; this factory only forwards what they return.
    return newInstance(tripsRepoProvider.get(), tripPassengerStoreProvider.get(), dispatchersProvider.get());
  }

  public static CheckTripStatusCase_Factory create(Provider<TripsRepo> tripsRepoProvider,
      Provider<TripPassengerStore> tripPassengerStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new CheckTripStatusCase_Factory(tripsRepoProvider, tripPassengerStoreProvider, dispatchersProvider);
  }

  /**
   * Static and free of providers, so the case can be built from values already in hand without
   * going through get().
   */
  public static CheckTripStatusCase newInstance(TripsRepo tripsRepo,
      TripPassengerStore tripPassengerStore, CoroutinesDispatcherProvider dispatchers) {
    return new CheckTripStatusCase(tripsRepo, tripPassengerStore, dispatchers);
  }
}
