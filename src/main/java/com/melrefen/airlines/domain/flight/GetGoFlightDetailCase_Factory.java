/*
 * Supplies GetGoFlightDetailCase objects for injection from a FlightRepo provider and a
 * CoroutinesDispatcherProvider provider. create wraps the two providers without calling them. get
 * asks each provider for a value, repo first, and passes both to newInstance, which just invokes
 * the constructor. Every get call builds a new use case, since no instance is kept here.
 */
package com.melrefen.airlines.domain.flight;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.flight.FlightRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetGoFlightDetailCase_Factory implements Factory<GetGoFlightDetailCase> {
  private final Provider<FlightRepo> flightRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public GetGoFlightDetailCase_Factory(Provider<FlightRepo> flightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.flightRepoProvider = flightRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @SuppressWarnings("deprecation")
  @Override
  public GetGoFlightDetailCase get() {
    // Dependencies are resolved at this call, not when the factory was created, so a provider that
    // fails throws from get.
    return newInstance(flightRepoProvider.get(), dispatchersProvider.get());
  }

  public static GetGoFlightDetailCase_Factory create(Provider<FlightRepo> flightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new GetGoFlightDetailCase_Factory(flightRepoProvider, dispatchersProvider);
  }

  public static GetGoFlightDetailCase newInstance(FlightRepo flightRepo,
      CoroutinesDispatcherProvider dispatchersProvider) {
    return new GetGoFlightDetailCase(flightRepo, dispatchersProvider);
  }
}
