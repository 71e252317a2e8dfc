/*
 * Supplies ObservePriceAvailableCouponCase to Dagger. The constructor keeps a FlightRepo provider,
 * get() asks it for the repository, and newInstance passes that to the use case constructor.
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
public final class ObservePriceAvailableCouponCase_Factory implements Factory<ObservePriceAvailableCouponCase> {
  private final Provider<FlightRepo> flightRepoProvider;

  public ObservePriceAvailableCouponCase_Factory(Provider<FlightRepo> flightRepoProvider) {
    this.flightRepoProvider = flightRepoProvider;
  }

  @Override
  public ObservePriceAvailableCouponCase get() {
    // Unscoped, so a fresh use case comes back each time. The FlightRepo inside it may be shared
    // if the provider returns the same one.
    return newInstance(flightRepoProvider.get());
  }

  public static ObservePriceAvailableCouponCase_Factory create(
      Provider<FlightRepo> flightRepoProvider) {
    return new ObservePriceAvailableCouponCase_Factory(flightRepoProvider);
  }

  public static ObservePriceAvailableCouponCase newInstance(FlightRepo flightRepo) {
    return new ObservePriceAvailableCouponCase(flightRepo);
  }
}
