/*
 * Produces FetchMultiNextFlightCase objects from an application Context, a FlightRepo and a
 * CoroutinesDispatcherProvider. create and the constructor capture the providers, and get resolves
 * each one on every call. newInstance then forwards the three values by position to the use-case
 * constructor, so each request yields a distinct use case.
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
public final class FetchMultiNextFlightCase_Factory implements Factory<FetchMultiNextFlightCase> {
  private final Provider<Context> contextProvider;

  private final Provider<FlightRepo> flightRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public FetchMultiNextFlightCase_Factory(Provider<Context> contextProvider,
      Provider<FlightRepo> flightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.flightRepoProvider = flightRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FetchMultiNextFlightCase get() {
    // Dependencies are resolved at call time; if a provider throws, this get throws too and no use
    // case is built.
    return newInstance(contextProvider.get(), flightRepoProvider.get(), dispatcherProvider.get());
  }

  public static FetchMultiNextFlightCase_Factory create(Provider<Context> contextProvider,
      Provider<FlightRepo> flightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new FetchMultiNextFlightCase_Factory(contextProvider, flightRepoProvider, dispatcherProvider);
  }

  public static FetchMultiNextFlightCase newInstance(Context context, FlightRepo flightRepo,
      CoroutinesDispatcherProvider dispatcher) {
    return new FetchMultiNextFlightCase(context, flightRepo, dispatcher);
  }
}
