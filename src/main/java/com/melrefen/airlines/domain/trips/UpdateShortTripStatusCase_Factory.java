/*
 * Supplies UpdateShortTripStatusCase objects for Dagger from two trip stores, three status-related
 * use cases and a CoroutinesDispatcherProvider. Providers are stored at construction and resolved
 * only inside get, which passes one value from each to newInstance. Compared with
 * UpdateHomeTripCardStatusCase_Factory, this one takes no UpdateDelayFlightCase and adds a
 * dispatcher provider, so the two create methods take different argument lists.
 */
package com.melrefen.airlines.domain.trips;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.trips.TripPassengerStore;
import com.melrefen.airlines.data.repo.trips.TripStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpdateShortTripStatusCase_Factory implements Factory<UpdateShortTripStatusCase> {
  private final Provider<TripStore> tripStoreProvider;

  private final Provider<TripPassengerStore> tripPassengerStoreProvider;

  /**
   * The UpdateTripStatusCase, UpdateCheckInTableCase and UpdateCheckInStatusCase providers may
   * chain into their own factories. If UpdateCheckInStatusCase_Factory is wired in, for instance,
   * it resolves a TripsRepo and a dispatcher provider whenever this get asks it for a value.
   */
  private final Provider<UpdateTripStatusCase> updateTripStatusProvider;

  private final Provider<UpdateCheckInTableCase> updateCheckInTableProvider;

  private final Provider<UpdateCheckInStatusCase> updateCheckInStatusProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UpdateShortTripStatusCase_Factory(Provider<TripStore> tripStoreProvider,
      Provider<TripPassengerStore> tripPassengerStoreProvider,
      Provider<UpdateTripStatusCase> updateTripStatusProvider,
      Provider<UpdateCheckInTableCase> updateCheckInTableProvider,
      Provider<UpdateCheckInStatusCase> updateCheckInStatusProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.tripStoreProvider = tripStoreProvider;
    this.tripPassengerStoreProvider = tripPassengerStoreProvider;
    this.updateTripStatusProvider = updateTripStatusProvider;
    this.updateCheckInTableProvider = updateCheckInTableProvider;
    this.updateCheckInStatusProvider = updateCheckInStatusProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdateShortTripStatusCase get() {
    // Java evaluates these six calls left to right, ending with the dispatcher provider. A failure
    // in any of them aborts the call before an UpdateShortTripStatusCase is constructed.
    return newInstance(tripStoreProvider.get(), tripPassengerStoreProvider.get(), updateTripStatusProvider.get(), updateCheckInTableProvider.get(), updateCheckInStatusProvider.get(), dispatchersProvider.get());
  }

  public static UpdateShortTripStatusCase_Factory create(Provider<TripStore> tripStoreProvider,
      Provider<TripPassengerStore> tripPassengerStoreProvider,
      Provider<UpdateTripStatusCase> updateTripStatusProvider,
      Provider<UpdateCheckInTableCase> updateCheckInTableProvider,
      Provider<UpdateCheckInStatusCase> updateCheckInStatusProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UpdateShortTripStatusCase_Factory(tripStoreProvider, tripPassengerStoreProvider, updateTripStatusProvider, updateCheckInTableProvider, updateCheckInStatusProvider, dispatchersProvider);
  }

  public static UpdateShortTripStatusCase newInstance(TripStore tripStore,
      TripPassengerStore tripPassengerStore, UpdateTripStatusCase updateTripStatus,
      UpdateCheckInTableCase updateCheckInTable, UpdateCheckInStatusCase updateCheckInStatus,
      CoroutinesDispatcherProvider dispatchers) {
    // This argument order mirrors the UpdateShortTripStatusCase constructor, with the dispatcher
    // provider last. get, create and this method must stay aligned with that constructor.
    return new UpdateShortTripStatusCase(tripStore, tripPassengerStore, updateTripStatus, updateCheckInTable, updateCheckInStatus, dispatchers);
  }
}
