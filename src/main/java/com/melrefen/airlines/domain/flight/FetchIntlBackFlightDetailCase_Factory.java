/*
 * Provides FetchIntlBackFlightDetailCase objects to the dependency graph by passing an
 * application-qualified Context, a FlightRepo and a CoroutinesDispatcherProvider into its
 * constructor. The three providers are fixed at construction. get asks each of them for a value on
 * every call and delegates to newInstance, so every request produces a new use case.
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
public final class FetchIntlBackFlightDetailCase_Factory implements Factory<FetchIntlBackFlightDetailCase> {
  private final Provider<Context> contextProvider;

  private final Provider<FlightRepo> flightRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public FetchIntlBackFlightDetailCase_Factory(Provider<Context> contextProvider,
      Provider<FlightRepo> flightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.flightRepoProvider = flightRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FetchIntlBackFlightDetailCase get() {
    return newInstance(contextProvider.get(), flightRepoProvider.get(), dispatcherProvider.get());
  }

  public static FetchIntlBackFlightDetailCase_Factory create(Provider<Context> contextProvider,
      Provider<FlightRepo> flightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new FetchIntlBackFlightDetailCase_Factory(contextProvider, flightRepoProvider, dispatcherProvider);
  }

  public static FetchIntlBackFlightDetailCase newInstance(Context context, FlightRepo flightRepo,
      CoroutinesDispatcherProvider dispatcher) {
    // Arguments reach the constructor in declaration order, context first and dispatcher last,
    // which matches the order in which get resolves them.
    return new FetchIntlBackFlightDetailCase(context, flightRepo, dispatcher);
  }
}
