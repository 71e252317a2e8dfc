/*
 * Builds SearchAirportCase objects for Dagger from three providers: AirportRepo, AirportTreeCase
 * and NearbyAirportCase. The providers are stored at construction. Each get() resolves all three
 * and passes the values to newInstance, which calls the constructor with them in that order.
 */
package com.melrefen.airlines.domain.airport;

import com.melrefen.airlines.data.repo.airport.AirportRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchAirportCase_Factory implements Factory<SearchAirportCase> {
  private final Provider<AirportRepo> airportRepoProvider;

  private final Provider<AirportTreeCase> airportTreeCaseProvider;

  private final Provider<NearbyAirportCase> nearbyAirportCaseProvider;

  public SearchAirportCase_Factory(Provider<AirportRepo> airportRepoProvider,
      Provider<AirportTreeCase> airportTreeCaseProvider,
      Provider<NearbyAirportCase> nearbyAirportCaseProvider) {
    this.airportRepoProvider = airportRepoProvider;
    this.airportTreeCaseProvider = airportTreeCaseProvider;
    this.nearbyAirportCaseProvider = nearbyAirportCaseProvider;
  }

  @Override
  public SearchAirportCase get() {
    // Every call resolves the repo, tree-case and nearby-case providers in that order and returns
    // a newly constructed search case.
    return newInstance(airportRepoProvider.get(), airportTreeCaseProvider.get(), nearbyAirportCaseProvider.get());
  }

  // Wraps the three providers without resolving any of them.
  public static SearchAirportCase_Factory create(Provider<AirportRepo> airportRepoProvider,
      Provider<AirportTreeCase> airportTreeCaseProvider,
      Provider<NearbyAirportCase> nearbyAirportCaseProvider) {
    return new SearchAirportCase_Factory(airportRepoProvider, airportTreeCaseProvider, nearbyAirportCaseProvider);
  }

  // Direct construction path for callers that already hold the three dependencies.
  public static SearchAirportCase newInstance(AirportRepo airportRepo,
      AirportTreeCase airportTreeCase, NearbyAirportCase nearbyAirportCase) {
    return new SearchAirportCase(airportRepo, airportTreeCase, nearbyAirportCase);
  }
}
