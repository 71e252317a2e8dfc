/*
 * Creates FetchFirstFlightCase objects from an application Context and a FlightRepo, held as
 * Dagger providers. Unlike the back and fast flight factories, it takes no
 * CoroutinesDispatcherProvider. get() resolves both providers and passes them to newInstance(),
 * which calls the constructor.
 */
package com.melrefen.airlines.domain.flight;

import android.content.Context;

import com.melrefen.airlines.data.repo.flight.FlightRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class FetchFirstFlightCase_Factory implements Factory<FetchFirstFlightCase> {
  private final Provider<Context> contextProvider;

  private final Provider<FlightRepo> flightRepoProvider;

  public FetchFirstFlightCase_Factory(Provider<Context> contextProvider,
      Provider<FlightRepo> flightRepoProvider) {
    this.contextProvider = contextProvider;
    this.flightRepoProvider = flightRepoProvider;
  }

  @Override
  public FetchFirstFlightCase get() {
    // Both providers are read again on each call, so each result is a separate case object.
    return newInstance(contextProvider.get(), flightRepoProvider.get());
  }

  public static FetchFirstFlightCase_Factory create(Provider<Context> contextProvider,
      Provider<FlightRepo> flightRepoProvider) {
    return new FetchFirstFlightCase_Factory(contextProvider, flightRepoProvider);
  }

  public static FetchFirstFlightCase newInstance(Context context, FlightRepo flightRepo) {
    return new FetchFirstFlightCase(context, flightRepo);
  }
}
