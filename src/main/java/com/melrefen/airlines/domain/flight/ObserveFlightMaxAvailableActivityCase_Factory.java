/*
 * Creates ObserveFlightMaxAvailableActivityCase objects for Dagger from a FlightRepo provider. The
 * provider is stored at construction and read on each get(), which hands the actual construction
 * to newInstance.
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
public final class ObserveFlightMaxAvailableActivityCase_Factory implements Factory<ObserveFlightMaxAvailableActivityCase> {
  private final Provider<FlightRepo> flightRepoProvider;

  public ObserveFlightMaxAvailableActivityCase_Factory(Provider<FlightRepo> flightRepoProvider) {
    this.flightRepoProvider = flightRepoProvider;
  }

  @Override
  public ObserveFlightMaxAvailableActivityCase get() {
    return newInstance(flightRepoProvider.get());
  }

  public static ObserveFlightMaxAvailableActivityCase_Factory create(
      Provider<FlightRepo> flightRepoProvider) {
    return new ObserveFlightMaxAvailableActivityCase_Factory(flightRepoProvider);
  }

  // Separate from get() so that callers already holding a FlightRepo can build the use case
  // directly, without going through any provider.
  public static ObserveFlightMaxAvailableActivityCase newInstance(FlightRepo flightRepo) {
    return new ObserveFlightMaxAvailableActivityCase(flightRepo);
  }
}
