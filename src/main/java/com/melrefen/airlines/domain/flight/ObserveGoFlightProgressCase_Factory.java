/*
 * Dagger Factory that builds ObserveGoFlightProgressCase from a FlightLocalDataSource provider.
 * This use case depends on the local data source directly, not on FlightRepo like several other
 * use cases in this package.
 */
package com.melrefen.airlines.domain.flight;

import com.melrefen.airlines.data.repo.flight.FlightLocalDataSource;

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
public final class ObserveGoFlightProgressCase_Factory implements Factory<ObserveGoFlightProgressCase> {
  private final Provider<FlightLocalDataSource> flightLocalDataSourceProvider;

  public ObserveGoFlightProgressCase_Factory(
      Provider<FlightLocalDataSource> flightLocalDataSourceProvider) {
    this.flightLocalDataSourceProvider = flightLocalDataSourceProvider;
  }

  @Override
  public ObserveGoFlightProgressCase get() {
    // The provider is consulted only here, on each call, and its result goes straight into a new
    // use case. No instance is reused between calls.
    return newInstance(flightLocalDataSourceProvider.get());
  }

  public static ObserveGoFlightProgressCase_Factory create(
      Provider<FlightLocalDataSource> flightLocalDataSourceProvider) {
    return new ObserveGoFlightProgressCase_Factory(flightLocalDataSourceProvider);
  }

  public static ObserveGoFlightProgressCase newInstance(
      FlightLocalDataSource flightLocalDataSource) {
    return new ObserveGoFlightProgressCase(flightLocalDataSource);
  }
}
