/*
 * Builds FetchMultiFlightCase for injection from an application Context, a FlightRepo and a
 * CoroutinesDispatcherProvider. The three providers are stored once. get draws one value from
 * each, context then repository then dispatcher, and passes them to newInstance, which calls the
 * constructor in that same order.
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

/**
 * The empty scope annotation leaves the binding unscoped, so whoever injects this use case gets
 * whatever get builds at that moment.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class FetchMultiFlightCase_Factory implements Factory<FetchMultiFlightCase> {
  private final Provider<Context> contextProvider;

  private final Provider<FlightRepo> flightRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public FetchMultiFlightCase_Factory(Provider<Context> contextProvider,
      Provider<FlightRepo> flightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.flightRepoProvider = flightRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FetchMultiFlightCase get() {
    return newInstance(contextProvider.get(), flightRepoProvider.get(), dispatcherProvider.get());
  }

  public static FetchMultiFlightCase_Factory create(Provider<Context> contextProvider,
      Provider<FlightRepo> flightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new FetchMultiFlightCase_Factory(contextProvider, flightRepoProvider, dispatcherProvider);
  }

  /**
   * Static, so callers can build the use case without a factory instance or any Provider.
   */
  public static FetchMultiFlightCase newInstance(Context context, FlightRepo flightRepo,
      CoroutinesDispatcherProvider dispatcher) {
    return new FetchMultiFlightCase(context, flightRepo, dispatcher);
  }
}
