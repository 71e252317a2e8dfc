/*
 * Supplies GetGoFlightListCase objects for injection, built from a FlightRepo and a
 * CoroutinesDispatcherProvider. create stores the two providers unresolved. get resolves both,
 * repo first, and builds the use case through newInstance, producing a new object on every call.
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
public final class GetGoFlightListCase_Factory implements Factory<GetGoFlightListCase> {
  private final Provider<FlightRepo> flightRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public GetGoFlightListCase_Factory(Provider<FlightRepo> flightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.flightRepoProvider = flightRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @SuppressWarnings("deprecation")
  @Override
  public GetGoFlightListCase get() {
    // newInstance is the single construction path, used by get and by callers that already hold
    // both dependencies. A change to the GetGoFlightListCase constructor therefore needs a
    // matching change only in newInstance and this call.
    return newInstance(flightRepoProvider.get(), dispatchersProvider.get());
  }

  public static GetGoFlightListCase_Factory create(Provider<FlightRepo> flightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new GetGoFlightListCase_Factory(flightRepoProvider, dispatchersProvider);
  }

  public static GetGoFlightListCase newInstance(FlightRepo flightRepo,
      CoroutinesDispatcherProvider dispatchersProvider) {
    return new GetGoFlightListCase(flightRepo, dispatchersProvider);
  }
}
