/*
 * Builds GetFlightDetailCase objects for dependency injection from four providers: a FlightRepo, a
 * MorePriceRepo, a FetchIntlBackFlightDetailCase and a CoroutinesDispatcherProvider. create only
 * stores the providers, so none of them is resolved until get runs. get then pulls one value from
 * each provider and hands all four to newInstance, which calls the constructor directly. Code that
 * already holds the four objects can call newInstance on its own, and because the factory keeps no
 * built instance, each get call constructs a fresh GetFlightDetailCase.
 */
package com.melrefen.airlines.domain.flight;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.flight.FlightRepo;
import com.melrefen.airlines.data.repo.flight.MorePriceRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetFlightDetailCase_Factory implements Factory<GetFlightDetailCase> {
  /**
   * Each provider field is final and set once in the constructor; the factory only reads these
   * fields inside get.
   */
  private final Provider<FlightRepo> flightRepoProvider;

  private final Provider<MorePriceRepo> morePriceRepoProvider;

  private final Provider<FetchIntlBackFlightDetailCase> fetchIntlBackFlightDetailProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public GetFlightDetailCase_Factory(Provider<FlightRepo> flightRepoProvider,
      Provider<MorePriceRepo> morePriceRepoProvider,
      Provider<FetchIntlBackFlightDetailCase> fetchIntlBackFlightDetailProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.flightRepoProvider = flightRepoProvider;
    this.morePriceRepoProvider = morePriceRepoProvider;
    this.fetchIntlBackFlightDetailProvider = fetchIntlBackFlightDetailProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @SuppressWarnings("deprecation")
  @Override
  public GetFlightDetailCase get() {
    // The providers are queried in constructor-argument order, flight repo first and dispatchers
    // last. Their results go straight into the GetFlightDetailCase constructor with no null check
    // here.
    return newInstance(flightRepoProvider.get(), morePriceRepoProvider.get(),
        fetchIntlBackFlightDetailProvider.get(), dispatchersProvider.get());
  }

  public static GetFlightDetailCase_Factory create(Provider<FlightRepo> flightRepoProvider,
      Provider<MorePriceRepo> morePriceRepoProvider,
      Provider<FetchIntlBackFlightDetailCase> fetchIntlBackFlightDetailProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new GetFlightDetailCase_Factory(flightRepoProvider, morePriceRepoProvider, fetchIntlBackFlightDetailProvider, dispatchersProvider);
  }

  public static GetFlightDetailCase newInstance(FlightRepo flightRepo, MorePriceRepo morePriceRepo,
      FetchIntlBackFlightDetailCase fetchIntlBackFlightDetailCase,
      CoroutinesDispatcherProvider dispatchersProvider) {
    return new GetFlightDetailCase(flightRepo, morePriceRepo, fetchIntlBackFlightDetailCase, dispatchersProvider);
  }
}
