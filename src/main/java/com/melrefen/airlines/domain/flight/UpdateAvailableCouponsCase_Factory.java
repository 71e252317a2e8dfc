/*
 * Dagger Factory for UpdateAvailableCouponsCase that stores a FlightRepo provider. On each get(),
 * it constructs a new use case around the repository the provider returns at that moment.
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
public final class UpdateAvailableCouponsCase_Factory implements Factory<UpdateAvailableCouponsCase> {
  private final Provider<FlightRepo> flightRepoProvider;

  public UpdateAvailableCouponsCase_Factory(Provider<FlightRepo> flightRepoProvider) {
    this.flightRepoProvider = flightRepoProvider;
  }

  @Override
  public UpdateAvailableCouponsCase get() {
    return newInstance(flightRepoProvider.get());
  }

  // Does not call the provider. A null provider is not checked here and only shows up as a
  // NullPointerException from get().
  public static UpdateAvailableCouponsCase_Factory create(Provider<FlightRepo> flightRepoProvider) {
    return new UpdateAvailableCouponsCase_Factory(flightRepoProvider);
  }

  public static UpdateAvailableCouponsCase newInstance(FlightRepo flightRepo) {
    return new UpdateAvailableCouponsCase(flightRepo);
  }
}
