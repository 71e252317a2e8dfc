/*
 * Dagger factory for FlightAlongPassengerRepo. On each call to get, it asks its provider for a
 * FlightAlongPassengerDataSource and builds a new repo around it. Whether that data source is also
 * new each time depends on the provider passed in. A provider made by
 * FlightAlongPassengerDataSource_Factory, for example, builds a fresh one per call.
 */
package com.melrefen.airlines.repo.flight;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FlightAlongPassengerRepo_Factory implements Factory<FlightAlongPassengerRepo> {
  private final Provider<FlightAlongPassengerDataSource> flightAlongPassengerDataSourceProvider;

  public FlightAlongPassengerRepo_Factory(
      Provider<FlightAlongPassengerDataSource> flightAlongPassengerDataSourceProvider) {
    this.flightAlongPassengerDataSourceProvider = flightAlongPassengerDataSourceProvider;
  }

  @Override
  public FlightAlongPassengerRepo get() {
    return newInstance(flightAlongPassengerDataSourceProvider.get());
  }

  public static FlightAlongPassengerRepo_Factory create(
      Provider<FlightAlongPassengerDataSource> flightAlongPassengerDataSourceProvider) {
    return new FlightAlongPassengerRepo_Factory(flightAlongPassengerDataSourceProvider);
  }

  public static FlightAlongPassengerRepo newInstance(
      FlightAlongPassengerDataSource flightAlongPassengerDataSource) {
    return new FlightAlongPassengerRepo(flightAlongPassengerDataSource);
  }
}
