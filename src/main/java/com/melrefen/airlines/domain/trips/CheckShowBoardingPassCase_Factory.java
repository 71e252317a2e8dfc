/*
 * Builds CheckShowBoardingPassCase objects for Dagger from three providers: a trip store, a
 * per-passenger trip store and coroutine dispatchers. create() wraps the providers in a factory.
 * get() resolves each provider once per call and hands the results to newInstance, which calls the
 * constructor directly. The scope metadata is empty, so every get() returns a new case object.
 */
package com.melrefen.airlines.domain.trips;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.trips.TripOfPassengerStore;
import com.melrefen.airlines.data.repo.trips.TripStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheckShowBoardingPassCase_Factory implements Factory<CheckShowBoardingPassCase> {
  private final Provider<TripStore> tripStoreProvider;

  private final Provider<TripOfPassengerStore> tripOfPassengerStoreProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public CheckShowBoardingPassCase_Factory(Provider<TripStore> tripStoreProvider,
      Provider<TripOfPassengerStore> tripOfPassengerStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.tripStoreProvider = tripStoreProvider;
    this.tripOfPassengerStoreProvider = tripOfPassengerStoreProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public CheckShowBoardingPassCase get() {
    // Java evaluates arguments left to right, so the providers are asked in constructor order. If
    // any provider throws, the later ones are not called and no case is built.
    return newInstance(tripStoreProvider.get(), tripOfPassengerStoreProvider.get(), dispatchersProvider.get());
  }

  public static CheckShowBoardingPassCase_Factory create(
      Provider<TripStore> tripStoreProvider,
      Provider<TripOfPassengerStore> tripOfPassengerStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new CheckShowBoardingPassCase_Factory(tripStoreProvider, tripOfPassengerStoreProvider, dispatchersProvider);
  }

  public static CheckShowBoardingPassCase newInstance(TripStore tripStore,
      TripOfPassengerStore tripOfPassengerStore, CoroutinesDispatcherProvider dispatchers) {
    return new CheckShowBoardingPassCase(tripStore, tripOfPassengerStore, dispatchers);
  }
}
