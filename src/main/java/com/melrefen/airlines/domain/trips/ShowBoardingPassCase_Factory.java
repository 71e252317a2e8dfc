/*
 * Supplies ShowBoardingPassCase objects through Dagger's Factory contract. The constructor only
 * stores six providers, and each call to get pulls one value from every provider and passes them
 * to newInstance, which calls the ShowBoardingPassCase constructor. Nothing is resolved until get
 * runs, so a missing or failing dependency shows up on the first get rather than when the factory
 * is built. create is a static shortcut for the constructor, and newInstance lets a caller skip
 * providers entirely when it already holds all six dependencies.
 */
package com.melrefen.airlines.domain.trips;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.trips.TripOfPassengerStore;
import com.melrefen.airlines.data.repo.trips.TripPassengerStore;
import com.melrefen.airlines.data.repo.trips.TripStore;
import com.melrefen.airlines.data.repo.trips.TripsRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ShowBoardingPassCase_Factory implements Factory<ShowBoardingPassCase> {
  private final Provider<TripsRepo> tripsRepoProvider;

  private final Provider<TripOfPassengerStore> tripOfPassengerStoreProvider;

  private final Provider<TripStore> tripStoreProvider;

  private final Provider<TripPassengerStore> tripPassengerStoreProvider;

  /**
   * This provider yields another use case rather than a store, so building a ShowBoardingPassCase
   * also runs whatever construction that provider performs for GetBoardingPassCase.
   */
  private final Provider<GetBoardingPassCase> getBoardingPassProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public ShowBoardingPassCase_Factory(Provider<TripsRepo> tripsRepoProvider,
      Provider<TripOfPassengerStore> tripOfPassengerStoreProvider,
      Provider<TripStore> tripStoreProvider,
      Provider<TripPassengerStore> tripPassengerStoreProvider,
      Provider<GetBoardingPassCase> getBoardingPassProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.tripsRepoProvider = tripsRepoProvider;
    this.tripOfPassengerStoreProvider = tripOfPassengerStoreProvider;
    this.tripStoreProvider = tripStoreProvider;
    this.tripPassengerStoreProvider = tripPassengerStoreProvider;
    this.getBoardingPassProvider = getBoardingPassProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public ShowBoardingPassCase get() {
    // Java evaluates arguments left to right, so the providers are queried in field order. Every
    // call returns a new ShowBoardingPassCase, even if some provider hands back a shared
    // dependency. A null provider fails with NullPointerException here, not in the constructor.
    return newInstance(tripsRepoProvider.get(), tripOfPassengerStoreProvider.get(), tripStoreProvider.get(), tripPassengerStoreProvider.get(), getBoardingPassProvider.get(), dispatchersProvider.get());
  }

  public static ShowBoardingPassCase_Factory create(Provider<TripsRepo> tripsRepoProvider,
      Provider<TripOfPassengerStore> tripOfPassengerStoreProvider,
      Provider<TripStore> tripStoreProvider,
      Provider<TripPassengerStore> tripPassengerStoreProvider,
      Provider<GetBoardingPassCase> getBoardingPassProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new ShowBoardingPassCase_Factory(tripsRepoProvider, tripOfPassengerStoreProvider, tripStoreProvider, tripPassengerStoreProvider, getBoardingPassProvider, dispatchersProvider);
  }

  public static ShowBoardingPassCase newInstance(TripsRepo tripsRepo,
      TripOfPassengerStore tripOfPassengerStore, TripStore tripStore,
      TripPassengerStore tripPassengerStore, GetBoardingPassCase getBoardingPass,
      CoroutinesDispatcherProvider dispatchers) {
    // This argument order mirrors the ShowBoardingPassCase constructor. The parameter lists of
    // get, create and this method must change together with it.
    return new ShowBoardingPassCase(tripsRepo, tripOfPassengerStore, tripStore, tripPassengerStore, getBoardingPass, dispatchers);
  }
}
