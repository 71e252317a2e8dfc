/*
 * Builds UpdateAvailableActivitiesCase objects for Dagger from a FlightRepo provider, the same
 * dependency the activity-observing use cases in this package take. The provider is resolved only
 * when get() runs.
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
public final class UpdateAvailableActivitiesCase_Factory implements Factory<UpdateAvailableActivitiesCase> {
  private final Provider<FlightRepo> flightRepoProvider;

  public UpdateAvailableActivitiesCase_Factory(Provider<FlightRepo> flightRepoProvider) {
    this.flightRepoProvider = flightRepoProvider;
  }

  @Override
  public UpdateAvailableActivitiesCase get() {
    // Returns a new use case per call. The static newInstance below does the same from a
    // FlightRepo the caller already holds.
    return newInstance(flightRepoProvider.get());
  }

  public static UpdateAvailableActivitiesCase_Factory create(
      Provider<FlightRepo> flightRepoProvider) {
    return new UpdateAvailableActivitiesCase_Factory(flightRepoProvider);
  }

  public static UpdateAvailableActivitiesCase newInstance(FlightRepo flightRepo) {
    return new UpdateAvailableActivitiesCase(flightRepo);
  }
}
