/*
 * Dagger Factory for ObservePriceAvailableActivityCase that holds a FlightRepo provider and turns
 * it into a new use case on every get(). It goes through the static newInstance, so both
 * construction paths build the use case the same way.
 */
package com.melrefen.airlines.domain.flight;

import com.melrefen.airlines.data.repo.flight.FlightRepo;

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
public final class ObservePriceAvailableActivityCase_Factory implements Factory<ObservePriceAvailableActivityCase> {
  private final Provider<FlightRepo> flightRepoProvider;

  public ObservePriceAvailableActivityCase_Factory(Provider<FlightRepo> flightRepoProvider) {
    this.flightRepoProvider = flightRepoProvider;
  }

  @Override
  public ObservePriceAvailableActivityCase get() {
    return newInstance(flightRepoProvider.get());
  }

  // Wraps the provider in a new factory without calling it, so the repository is not obtained
  // until get().
  public static ObservePriceAvailableActivityCase_Factory create(
      Provider<FlightRepo> flightRepoProvider) {
    return new ObservePriceAvailableActivityCase_Factory(flightRepoProvider);
  }

  public static ObservePriceAvailableActivityCase newInstance(FlightRepo flightRepo) {
    return new ObservePriceAvailableActivityCase(flightRepo);
  }
}
