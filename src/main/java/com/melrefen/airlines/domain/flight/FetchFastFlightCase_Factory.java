/*
 * Supplies FetchFastFlightCase objects built from a Context, a FlightRepo and a
 * CoroutinesDispatcherProvider. Holding providers, not the objects themselves, lets the factory
 * exist before those dependencies are created. They are resolved only when get() is called, which
 * then hands off to newInstance().
 */
package com.melrefen.airlines.domain.flight;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.flight.FlightRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class FetchFastFlightCase_Factory implements Factory<FetchFastFlightCase> {
  private final Provider<Context> contextProvider;

  private final Provider<FlightRepo> flightRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public FetchFastFlightCase_Factory(Provider<Context> contextProvider,
      Provider<FlightRepo> flightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.flightRepoProvider = flightRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FetchFastFlightCase get() {
    // Every call builds a new case, and any reuse of one instance has to be arranged by whoever
    // holds this factory.
    return newInstance(contextProvider.get(), flightRepoProvider.get(), dispatcherProvider.get());
  }

  public static FetchFastFlightCase_Factory create(Provider<Context> contextProvider,
      Provider<FlightRepo> flightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new FetchFastFlightCase_Factory(contextProvider, flightRepoProvider, dispatcherProvider);
  }

  public static FetchFastFlightCase newInstance(Context context, FlightRepo flightRepo,
      CoroutinesDispatcherProvider dispatcher) {
    return new FetchFastFlightCase(context, flightRepo, dispatcher);
  }
}
