/*
 * Produces UpdateHomeTripCardStatusCase objects for Dagger from two trip stores and four other use
 * cases, covering trip status, check-in table, check-in status and flight delay. The constructor
 * stores six providers without resolving them, and get pulls one value from each and passes all
 * six to newInstance. Because the target depends on other use cases, a get here also drives their
 * providers. For example, when UpdateCheckInTableCase_Factory is the provider wired in, it
 * resolves a TripsRepo and a dispatcher provider in turn.
 */
package com.melrefen.airlines.domain.trips;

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
public final class UpdateHomeTripCardStatusCase_Factory implements Factory<UpdateHomeTripCardStatusCase> {
  private final Provider<TripStore> tripStoreProvider;

  private final Provider<TripPassengerStore> tripPassengerStoreProvider;

  /**
   * The providers from here through updateDelayFlightProvider supply use cases rather than stores,
   * so the object graph nests: each may build its own dependencies when asked for a value.
   */
  private final Provider<UpdateTripStatusCase> updateTripStatusProvider;

  private final Provider<UpdateCheckInTableCase> updateCheckInTableProvider;

  private final Provider<UpdateCheckInStatusCase> updateCheckInStatusProvider;

  private final Provider<UpdateDelayFlightCase> updateDelayFlightProvider;

  public UpdateHomeTripCardStatusCase_Factory(Provider<TripStore> tripStoreProvider,
      Provider<TripPassengerStore> tripPassengerStoreProvider,
      Provider<UpdateTripStatusCase> updateTripStatusProvider,
      Provider<UpdateCheckInTableCase> updateCheckInTableProvider,
      Provider<UpdateCheckInStatusCase> updateCheckInStatusProvider,
      Provider<UpdateDelayFlightCase> updateDelayFlightProvider) {
    this.tripStoreProvider = tripStoreProvider;
    this.tripPassengerStoreProvider = tripPassengerStoreProvider;
    this.updateTripStatusProvider = updateTripStatusProvider;
    this.updateCheckInTableProvider = updateCheckInTableProvider;
    this.updateCheckInStatusProvider = updateCheckInStatusProvider;
    this.updateDelayFlightProvider = updateDelayFlightProvider;
  }

  @Override
  public UpdateHomeTripCardStatusCase get() {
    // No dispatcher provider is taken by this factory. The six values are fetched in field order,
    // and each call feeds them to a new UpdateHomeTripCardStatusCase.
    return newInstance(tripStoreProvider.get(), tripPassengerStoreProvider.get(), updateTripStatusProvider.get(), updateCheckInTableProvider.get(), updateCheckInStatusProvider.get(), updateDelayFlightProvider.get());
  }

  public static UpdateHomeTripCardStatusCase_Factory create(Provider<TripStore> tripStoreProvider,
      Provider<TripPassengerStore> tripPassengerStoreProvider,
      Provider<UpdateTripStatusCase> updateTripStatusProvider,
      Provider<UpdateCheckInTableCase> updateCheckInTableProvider,
      Provider<UpdateCheckInStatusCase> updateCheckInStatusProvider,
      Provider<UpdateDelayFlightCase> updateDelayFlightProvider) {
    return new UpdateHomeTripCardStatusCase_Factory(tripStoreProvider, tripPassengerStoreProvider, updateTripStatusProvider, updateCheckInTableProvider, updateCheckInStatusProvider, updateDelayFlightProvider);
  }

  public static UpdateHomeTripCardStatusCase newInstance(TripStore tripStore,
      TripPassengerStore tripPassengerStore, UpdateTripStatusCase updateTripStatus,
      UpdateCheckInTableCase updateCheckInTable, UpdateCheckInStatusCase updateCheckInStatus,
      UpdateDelayFlightCase updateDelayFlight) {
    // This parameter order matches the UpdateHomeTripCardStatusCase constructor. get and create
    // list the same six in the same order, so all three must change together.
    return new UpdateHomeTripCardStatusCase(tripStore, tripPassengerStore, updateTripStatus, updateCheckInTable, updateCheckInStatus, updateDelayFlight);
  }
}
