/*
 * Supplies ObserveCombineGoFlightStateCase objects for injection, each built on a
 * FlightLocalDataSource. create stores that provider without resolving it. get fetches the data
 * source and constructs a new use case through newInstance on every call.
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
public final class ObserveCombineGoFlightStateCase_Factory implements Factory<ObserveCombineGoFlightStateCase> {
  private final Provider<FlightLocalDataSource> flightLocalDataSourceProvider;

  public ObserveCombineGoFlightStateCase_Factory(
      Provider<FlightLocalDataSource> flightLocalDataSourceProvider) {
    this.flightLocalDataSourceProvider = flightLocalDataSourceProvider;
  }

  @SuppressWarnings("deprecation")
  @Override
  public ObserveCombineGoFlightStateCase get() {
    // Whether separate use cases observe the same FlightLocalDataSource depends on that provider's
    // binding; this factory forwards whatever it returns.
    return newInstance(flightLocalDataSourceProvider.get());
  }

  public static ObserveCombineGoFlightStateCase_Factory create(
      Provider<FlightLocalDataSource> flightLocalDataSourceProvider) {
    return new ObserveCombineGoFlightStateCase_Factory(flightLocalDataSourceProvider);
  }

  public static ObserveCombineGoFlightStateCase newInstance(
      FlightLocalDataSource flightLocalDataSource) {
    return new ObserveCombineGoFlightStateCase(flightLocalDataSource);
  }
}
