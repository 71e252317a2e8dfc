/*
 * Builds UpdateTripDetailCase objects for dependency injection from seven providers: a TripStore,
 * three check-in update cases (table, seat, baggage), an UpdateTripStatusCase, coroutine
 * dispatchers and a Logger. The constructor and create only store the providers, so nothing is
 * resolved when the factory is made. get() asks each provider for a value in field order and hands
 * the results to newInstance. newInstance is static, so the case can also be built directly from
 * ready-made dependencies. The factory keeps no built instance, so each get() call yields a new
 * UpdateTripDetailCase.
 */
package com.melrefen.airlines.domain.trips;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.base.utils.Logger;
import com.melrefen.airlines.data.repo.trips.TripStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty ScopeMetadata means the case is unscoped. Empty QualifierMetadata means none of the seven
 * dependencies is looked up under a qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UpdateTripDetailCase_Factory implements Factory<UpdateTripDetailCase> {
  // Kept as a provider rather than a TripStore so the store is requested only when get() runs; the
  // same holds for every provider field below.
  private final Provider<TripStore> tripStoreProvider;

  private final Provider<UpdateTripStatusCase> updateTripStatusProvider;

  private final Provider<UpdateCheckInTableCase> updateCheckInTableProvider;

  private final Provider<UpdateCheckInSeatCase> updateCheckInSeatProvider;

  private final Provider<UpdateCheckInBaggageCase> updateCheckInBaggageProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  private final Provider<Logger> loggerProvider;

  // Stores the providers without null checks, so a null provider only fails with a
  // NullPointerException on the first get().
  public UpdateTripDetailCase_Factory(Provider<TripStore> tripStoreProvider,
      Provider<UpdateTripStatusCase> updateTripStatusProvider,
      Provider<UpdateCheckInTableCase> updateCheckInTableProvider,
      Provider<UpdateCheckInSeatCase> updateCheckInSeatProvider,
      Provider<UpdateCheckInBaggageCase> updateCheckInBaggageProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider, Provider<Logger> loggerProvider) {
    this.tripStoreProvider = tripStoreProvider;
    this.updateTripStatusProvider = updateTripStatusProvider;
    this.updateCheckInTableProvider = updateCheckInTableProvider;
    this.updateCheckInSeatProvider = updateCheckInSeatProvider;
    this.updateCheckInBaggageProvider = updateCheckInBaggageProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public UpdateTripDetailCase get() {
    // The argument order must match the UpdateTripDetailCase constructor's parameters. The seven
    // types all differ, so a mismatch fails to compile rather than miswiring a dependency.
    return newInstance(tripStoreProvider.get(), updateTripStatusProvider.get(), updateCheckInTableProvider.get(), updateCheckInSeatProvider.get(), updateCheckInBaggageProvider.get(), dispatchersProvider.get(), loggerProvider.get());
  }

  public static UpdateTripDetailCase_Factory create(Provider<TripStore> tripStoreProvider,
      Provider<UpdateTripStatusCase> updateTripStatusProvider,
      Provider<UpdateCheckInTableCase> updateCheckInTableProvider,
      Provider<UpdateCheckInSeatCase> updateCheckInSeatProvider,
      Provider<UpdateCheckInBaggageCase> updateCheckInBaggageProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider, Provider<Logger> loggerProvider) {
    return new UpdateTripDetailCase_Factory(tripStoreProvider, updateTripStatusProvider, updateCheckInTableProvider, updateCheckInSeatProvider, updateCheckInBaggageProvider, dispatchersProvider, loggerProvider);
  }

  public static UpdateTripDetailCase newInstance(TripStore tripStore,
      UpdateTripStatusCase updateTripStatus, UpdateCheckInTableCase updateCheckInTable,
      UpdateCheckInSeatCase updateCheckInSeat, UpdateCheckInBaggageCase updateCheckInBaggage,
      CoroutinesDispatcherProvider dispatchers, Logger logger) {
    return new UpdateTripDetailCase(tripStore, updateTripStatus, updateCheckInTable, updateCheckInSeat, updateCheckInBaggage, dispatchers, logger);
  }
}
