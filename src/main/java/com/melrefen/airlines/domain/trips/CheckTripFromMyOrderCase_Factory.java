/*
 * Builds CheckTripFromMyOrderCase objects for Dagger from an order repository, a trip passenger
 * store and coroutine dispatchers. The three providers are held from construction until get(),
 * which asks each for a value and passes the values to newInstance. create() is the static way to
 * obtain the factory, and newInstance can build the case directly from values already in hand. The
 * scope metadata is empty, so each get() yields a separate instance.
 */
package com.melrefen.airlines.domain.trips;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.order.OrderOtaRepo;
import com.melrefen.airlines.data.repo.trips.TripPassengerStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheckTripFromMyOrderCase_Factory implements Factory<CheckTripFromMyOrderCase> {
  private final Provider<OrderOtaRepo> orderOtaRepoProvider;

  private final Provider<TripPassengerStore> tripPassengerStoreProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public CheckTripFromMyOrderCase_Factory(Provider<OrderOtaRepo> orderOtaRepoProvider,
      Provider<TripPassengerStore> tripPassengerStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    // Providers are stored without null checks. A null one only surfaces as a NullPointerException
    // when get() calls it.
    this.orderOtaRepoProvider = orderOtaRepoProvider;
    this.tripPassengerStoreProvider = tripPassengerStoreProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public CheckTripFromMyOrderCase get() {
    return newInstance(orderOtaRepoProvider.get(), tripPassengerStoreProvider.get(), dispatchersProvider.get());
  }

  public static CheckTripFromMyOrderCase_Factory create(
      Provider<OrderOtaRepo> orderOtaRepoProvider,
      Provider<TripPassengerStore> tripPassengerStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new CheckTripFromMyOrderCase_Factory(orderOtaRepoProvider, tripPassengerStoreProvider, dispatchersProvider);
  }

  public static CheckTripFromMyOrderCase newInstance(OrderOtaRepo orderOtaRepo,
      TripPassengerStore tripPassengerStore, CoroutinesDispatcherProvider dispatchers) {
    return new CheckTripFromMyOrderCase(orderOtaRepo, tripPassengerStore, dispatchers);
  }
}
