package com.melrefen.airlines.repo.flight;

import inject.InstanceSupplier;

/**
 * Each get() takes a data source from the supplier and wraps it in a new repo. Whether repos share
 * a data source depends only on that supplier.
 */
public final class FlightAlongPassengerRepo_Factory implements InstanceSupplier<FlightAlongPassengerRepo> {
  private final InstanceSupplier<FlightAlongPassengerDataSource> flightAlongPassengerDataSourceProvider;

  public FlightAlongPassengerRepo_Factory(
      InstanceSupplier<FlightAlongPassengerDataSource> flightAlongPassengerDataSourceProvider) {
    this.flightAlongPassengerDataSourceProvider = flightAlongPassengerDataSourceProvider;
  }

  @Override
  public FlightAlongPassengerRepo get() {
    return newInstance(flightAlongPassengerDataSourceProvider.get());
  }

  public static FlightAlongPassengerRepo_Factory create(
      InstanceSupplier<FlightAlongPassengerDataSource> flightAlongPassengerDataSourceProvider) {
    return new FlightAlongPassengerRepo_Factory(flightAlongPassengerDataSourceProvider);
  }

  /**
   * Builds directly from an existing data source, without the supplier.
   */
  public static FlightAlongPassengerRepo newInstance(
      FlightAlongPassengerDataSource flightAlongPassengerDataSource) {
    return new FlightAlongPassengerRepo(flightAlongPassengerDataSource);
  }
}
