/*
 * Supplies Dagger with FlightTitleCase objects built from three dependencies: the Context bound
 * under ApplicationContext, an AirportRepo and a CoroutinesDispatcherProvider. create stores the
 * providers without resolving them, get resolves each in constructor order and passes them to
 * newInstance, and newInstance calls the constructor directly. No scope is recorded, so each get
 * builds a new instance.
 */
package com.melrefen.airlines.domain.flight;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.airport.AirportRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Only the Context is qualified; AirportRepo and CoroutinesDispatcherProvider come from their
 * unqualified bindings.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class FlightTitleCase_Factory implements Factory<FlightTitleCase> {
  private final Provider<Context> contextProvider;

  private final Provider<AirportRepo> airportRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public FlightTitleCase_Factory(Provider<Context> contextProvider,
      Provider<AirportRepo> airportRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.airportRepoProvider = airportRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FlightTitleCase get() {
    // Providers are resolved in argument order on every call; if any of them throws, no
    // FlightTitleCase is built.
    return newInstance(contextProvider.get(), airportRepoProvider.get(), dispatcherProvider.get());
  }

  public static FlightTitleCase_Factory create(Provider<Context> contextProvider,
      Provider<AirportRepo> airportRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new FlightTitleCase_Factory(contextProvider, airportRepoProvider, dispatcherProvider);
  }

  public static FlightTitleCase newInstance(Context context, AirportRepo airportRepo,
      CoroutinesDispatcherProvider dispatcher) {
    return new FlightTitleCase(context, airportRepo, dispatcher);
  }
}
