/*
 * Supplies FetchNearbyFlightListCase objects built from an application Context, a FlightRepo and a
 * CoroutinesDispatcherProvider. The three providers are captured at construction and get resolves
 * them afresh on every call. newInstance hands the values to the use-case constructor in the order
 * context, repository, dispatcher.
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
public final class FetchNearbyFlightListCase_Factory implements Factory<FetchNearbyFlightListCase> {
  private final Provider<Context> contextProvider;

  private final Provider<FlightRepo> flightRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public FetchNearbyFlightListCase_Factory(Provider<Context> contextProvider,
      Provider<FlightRepo> flightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.flightRepoProvider = flightRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FetchNearbyFlightListCase get() {
    // Resolution order follows the field order.
    return newInstance(contextProvider.get(), flightRepoProvider.get(), dispatcherProvider.get());
  }

  public static FetchNearbyFlightListCase_Factory create(Provider<Context> contextProvider,
      Provider<FlightRepo> flightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    // Equivalent to calling the public constructor; it neither resolves nor checks the providers.
    return new FetchNearbyFlightListCase_Factory(contextProvider, flightRepoProvider, dispatcherProvider);
  }

  public static FetchNearbyFlightListCase newInstance(Context context, FlightRepo flightRepo,
      CoroutinesDispatcherProvider dispatcher) {
    return new FetchNearbyFlightListCase(context, flightRepo, dispatcher);
  }
}
