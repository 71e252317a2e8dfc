/*
 * Dagger factory that builds a FloorSaleAirportCase from an AirportRepo, a
 * CoroutinesDispatcherProvider and an Android Context. create stores the three providers, and get
 * resolves them on every call and forwards them to newInstance, which calls the constructor in the
 * same order.
 */
package com.melrefen.airlines.domain.home;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.airport.AirportRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata records that the injected Context is the one qualified as the Hilt
 * application context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class FloorSaleAirportCase_Factory implements Factory<FloorSaleAirportCase> {
  private final Provider<AirportRepo> airportRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  /**
   * Supplies the application-qualified Context; the constructor and create take it last, matching
   * the argument order of newInstance.
   */
  private final Provider<Context> contextProvider;

  public FloorSaleAirportCase_Factory(Provider<AirportRepo> airportRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<Context> contextProvider) {
    this.airportRepoProvider = airportRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FloorSaleAirportCase get() {
    return newInstance(airportRepoProvider.get(), dispatcherProvider.get(), contextProvider.get());
  }

  public static FloorSaleAirportCase_Factory create(
      Provider<AirportRepo> airportRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<Context> contextProvider) {
    return new FloorSaleAirportCase_Factory(airportRepoProvider, dispatcherProvider, contextProvider);
  }

  public static FloorSaleAirportCase newInstance(AirportRepo airportRepo,
      CoroutinesDispatcherProvider dispatcher, Context context) {
    return new FloorSaleAirportCase(airportRepo, dispatcher, context);
  }
}
