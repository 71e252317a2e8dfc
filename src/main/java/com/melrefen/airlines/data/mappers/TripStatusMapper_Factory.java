/*
 * Supplies TripStatusMapper objects to Dagger from four dependency providers: a Context, a
 * ReplaceFlightMapper, a TripStore and an AirportRepo. The providers are captured once at
 * construction. Each get() asks all four for a value and passes them to newInstance in constructor
 * order. create() and the public constructor do the same wiring, and newInstance can be called
 * directly when the four values are already available.
 */
package com.melrefen.airlines.data.mappers;

import android.content.Context;

import com.melrefen.airlines.data.repo.airport.AirportRepo;
import com.melrefen.airlines.data.repo.trips.TripStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata names ApplicationContext, so the Context provider is bound to the
 * application-level context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class TripStatusMapper_Factory implements Factory<TripStatusMapper> {
  private final Provider<Context> applicationProvider;

  private final Provider<ReplaceFlightMapper> replaceFlightMapperProvider;

  private final Provider<TripStore> tripStoreProvider;

  private final Provider<AirportRepo> airportRepoProvider;

  public TripStatusMapper_Factory(Provider<Context> applicationProvider,
      Provider<ReplaceFlightMapper> replaceFlightMapperProvider,
      Provider<TripStore> tripStoreProvider, Provider<AirportRepo> airportRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.replaceFlightMapperProvider = replaceFlightMapperProvider;
    this.tripStoreProvider = tripStoreProvider;
    this.airportRepoProvider = airportRepoProvider;
  }

  @Override
  public TripStatusMapper get() {
    // Argument order must match the TripStatusMapper constructor. Adding a dependency means
    // changing the constructor, create and newInstance together.
    return newInstance(applicationProvider.get(), replaceFlightMapperProvider.get(), tripStoreProvider.get(), airportRepoProvider.get());
  }

  public static TripStatusMapper_Factory create(Provider<Context> applicationProvider,
      Provider<ReplaceFlightMapper> replaceFlightMapperProvider,
      Provider<TripStore> tripStoreProvider, Provider<AirportRepo> airportRepoProvider) {
    return new TripStatusMapper_Factory(applicationProvider, replaceFlightMapperProvider, tripStoreProvider, airportRepoProvider);
  }

  public static TripStatusMapper newInstance(Context application,
      ReplaceFlightMapper replaceFlightMapper, TripStore tripStore, AirportRepo airportRepo) {
    return new TripStatusMapper(application, replaceFlightMapper, tripStore, airportRepo);
  }
}
