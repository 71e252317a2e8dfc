/*
 * Creates FetchBackFlightCase objects from a Context, a FlightRepo and a
 * CoroutinesDispatcherProvider, each kept as a provider. The constructor and create() only store
 * the three providers. get() resolves them in that order and hands them to newInstance(), the
 * single place where the case is constructed.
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
public final class FetchBackFlightCase_Factory implements Factory<FetchBackFlightCase> {
  private final Provider<Context> contextProvider;

  private final Provider<FlightRepo> flightRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public FetchBackFlightCase_Factory(Provider<Context> contextProvider,
      Provider<FlightRepo> flightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.flightRepoProvider = flightRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FetchBackFlightCase get() {
    // The order context, repo, dispatcher must stay in line with newInstance() and the
    // FetchBackFlightCase constructor whenever either one changes.
    return newInstance(contextProvider.get(), flightRepoProvider.get(), dispatcherProvider.get());
  }

  public static FetchBackFlightCase_Factory create(Provider<Context> contextProvider,
      Provider<FlightRepo> flightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new FetchBackFlightCase_Factory(contextProvider, flightRepoProvider, dispatcherProvider);
  }

  public static FetchBackFlightCase newInstance(Context context, FlightRepo flightRepo,
      CoroutinesDispatcherProvider dispatcher) {
    return new FetchBackFlightCase(context, flightRepo, dispatcher);
  }
}
