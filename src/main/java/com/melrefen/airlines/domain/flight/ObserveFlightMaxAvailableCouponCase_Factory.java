/*
 * Dagger Factory for ObserveFlightMaxAvailableCouponCase that takes one FlightRepo provider and
 * resolves it only when get() is called. Building the factory never touches the repository.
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
public final class ObserveFlightMaxAvailableCouponCase_Factory implements Factory<ObserveFlightMaxAvailableCouponCase> {
  private final Provider<FlightRepo> flightRepoProvider;

  public ObserveFlightMaxAvailableCouponCase_Factory(Provider<FlightRepo> flightRepoProvider) {
    this.flightRepoProvider = flightRepoProvider;
  }

  @Override
  public ObserveFlightMaxAvailableCouponCase get() {
    // No scope is recorded for this type, so every call constructs a fresh use case around
    // whatever FlightRepo the provider yields at that moment.
    return newInstance(flightRepoProvider.get());
  }

  public static ObserveFlightMaxAvailableCouponCase_Factory create(
      Provider<FlightRepo> flightRepoProvider) {
    return new ObserveFlightMaxAvailableCouponCase_Factory(flightRepoProvider);
  }

  public static ObserveFlightMaxAvailableCouponCase newInstance(FlightRepo flightRepo) {
    return new ObserveFlightMaxAvailableCouponCase(flightRepo);
  }
}
