/*
 * Builds GetCheckInRecordCase objects for Dagger from four dependencies: the trips repository, a
 * CheckShowBoardingPassCase, the per-passenger trip store and coroutine dispatchers. The factory
 * keeps one Provider per dependency. get() resolves them in that order on each call and forwards
 * the results to newInstance, which runs the constructor. CheckShowBoardingPassCase also takes a
 * TripOfPassengerStore, so the record case and its nested case each receive a store from their own
 * provider.
 */
package com.melrefen.airlines.domain.trips;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.trips.TripOfPassengerStore;
import com.melrefen.airlines.data.repo.trips.TripsRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetCheckInRecordCase_Factory implements Factory<GetCheckInRecordCase> {
  private final Provider<TripsRepo> tripsRepoProvider;

  private final Provider<CheckShowBoardingPassCase> checkShowBoardingPassProvider;

  private final Provider<TripOfPassengerStore> tripOfPassengerStoreProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public GetCheckInRecordCase_Factory(Provider<TripsRepo> tripsRepoProvider,
      Provider<CheckShowBoardingPassCase> checkShowBoardingPassProvider,
      Provider<TripOfPassengerStore> tripOfPassengerStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.tripsRepoProvider = tripsRepoProvider;
    this.checkShowBoardingPassProvider = checkShowBoardingPassProvider;
    this.tripOfPassengerStoreProvider = tripOfPassengerStoreProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public GetCheckInRecordCase get() {
    // Each get() makes four provider calls. An exception from any of them stops the build, and
    // providers after it in the argument list are not called.
    return newInstance(tripsRepoProvider.get(), checkShowBoardingPassProvider.get(), tripOfPassengerStoreProvider.get(), dispatchersProvider.get());
  }

  public static GetCheckInRecordCase_Factory create(Provider<TripsRepo> tripsRepoProvider,
      Provider<CheckShowBoardingPassCase> checkShowBoardingPassProvider,
      Provider<TripOfPassengerStore> tripOfPassengerStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new GetCheckInRecordCase_Factory(tripsRepoProvider, checkShowBoardingPassProvider, tripOfPassengerStoreProvider, dispatchersProvider);
  }

  /**
   * Takes values that are already resolved, so the case can be built without providers; the
   * argument order mirrors the constructor.
   */
  public static GetCheckInRecordCase newInstance(TripsRepo tripsRepo,
      CheckShowBoardingPassCase checkShowBoardingPassCase,
      TripOfPassengerStore tripOfPassengerStore, CoroutinesDispatcherProvider dispatchers) {
    return new GetCheckInRecordCase(tripsRepo, checkShowBoardingPassCase, tripOfPassengerStore, dispatchers);
  }
}
