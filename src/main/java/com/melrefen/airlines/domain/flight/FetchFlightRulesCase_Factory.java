/*
 * Creates FetchFlightRulesCase objects from two injected providers, a FlightRepo and a
 * CoroutinesDispatcherProvider. The constructor or static create keeps both providers, and get
 * resolves them in declaration order. It then passes them to newInstance, which forwards them by
 * position to the use-case constructor.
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
public final class FetchFlightRulesCase_Factory implements Factory<FetchFlightRulesCase> {
  private final Provider<FlightRepo> flightRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public FetchFlightRulesCase_Factory(Provider<FlightRepo> flightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.flightRepoProvider = flightRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public FetchFlightRulesCase get() {
    // Both dependencies are looked up again on every call, so each returned use case gets whatever
    // the two bindings supply at that moment.
    return newInstance(flightRepoProvider.get(), dispatchersProvider.get());
  }

  public static FetchFlightRulesCase_Factory create(Provider<FlightRepo> flightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new FetchFlightRulesCase_Factory(flightRepoProvider, dispatchersProvider);
  }

  /**
   * Lets callers that already hold a repository and a dispatcher provider build the use case
   * without going through any Provider.
   */
  public static FetchFlightRulesCase newInstance(FlightRepo flightRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new FetchFlightRulesCase(flightRepo, dispatchers);
  }
}
