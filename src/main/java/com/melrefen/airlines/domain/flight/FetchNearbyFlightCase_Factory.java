/*
 * Creates FetchNearbyFlightCase instances by combining an application Context, a FlightRepo and a
 * CoroutinesDispatcherProvider. The factory holds only providers, and on each get it resolves them
 * in declaration order and delegates to newInstance. newInstance can also be called on its own
 * with dependencies that are already built.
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
public final class FetchNearbyFlightCase_Factory implements Factory<FetchNearbyFlightCase> {
  /**
   * Bound under the ApplicationContext qualifier listed in the class annotations, so only that
   * Context binding satisfies this dependency.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FlightRepo> flightRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public FetchNearbyFlightCase_Factory(Provider<Context> contextProvider,
      Provider<FlightRepo> flightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.flightRepoProvider = flightRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FetchNearbyFlightCase get() {
    // Every call allocates a new use case; any sharing must come from the caller or a scoped
    // binding.
    return newInstance(contextProvider.get(), flightRepoProvider.get(), dispatcherProvider.get());
  }

  public static FetchNearbyFlightCase_Factory create(Provider<Context> contextProvider,
      Provider<FlightRepo> flightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new FetchNearbyFlightCase_Factory(contextProvider, flightRepoProvider, dispatcherProvider);
  }

  public static FetchNearbyFlightCase newInstance(Context context, FlightRepo flightRepo,
      CoroutinesDispatcherProvider dispatcher) {
    return new FetchNearbyFlightCase(context, flightRepo, dispatcher);
  }
}
