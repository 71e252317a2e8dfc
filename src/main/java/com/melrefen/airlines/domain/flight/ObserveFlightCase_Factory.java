/*
 * Dagger Factory that makes an ObserveFlightCase from a FlightRepo provider. The provider is held,
 * not called, until get(), so the repository is resolved at request time.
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
public final class ObserveFlightCase_Factory implements Factory<ObserveFlightCase> {
  private final Provider<FlightRepo> flightRepoProvider;

  public ObserveFlightCase_Factory(Provider<FlightRepo> flightRepoProvider) {
    this.flightRepoProvider = flightRepoProvider;
  }

  @Override
  public ObserveFlightCase get() {
    // Every get() builds a new ObserveFlightCase because no scope is recorded, so two calls give
    // two distinct objects.
    return newInstance(flightRepoProvider.get());
  }

  public static ObserveFlightCase_Factory create(Provider<FlightRepo> flightRepoProvider) {
    return new ObserveFlightCase_Factory(flightRepoProvider);
  }

  public static ObserveFlightCase newInstance(FlightRepo flightRepo) {
    return new ObserveFlightCase(flightRepo);
  }
}
