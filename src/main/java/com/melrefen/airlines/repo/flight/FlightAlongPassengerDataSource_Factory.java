package com.melrefen.airlines.repo.flight;

import com.melrefen.airlines.repo.common.HnaApiService;
import inject.InstanceSupplier;

/**
 * Each get() pulls an HnaApiService from its supplier and builds a fresh data source. No instance
 * is kept.
 */
public final class FlightAlongPassengerDataSource_Factory implements InstanceSupplier<FlightAlongPassengerDataSource> {
  private final InstanceSupplier<HnaApiService> hnaApiServiceProvider;

  public FlightAlongPassengerDataSource_Factory(InstanceSupplier<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public FlightAlongPassengerDataSource get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static FlightAlongPassengerDataSource_Factory create(
      InstanceSupplier<HnaApiService> hnaApiServiceProvider) {
    return new FlightAlongPassengerDataSource_Factory(hnaApiServiceProvider);
  }

  /**
   * Builds directly for callers that already hold the service.
   */
  public static FlightAlongPassengerDataSource newInstance(HnaApiService hnaApiService) {
    return new FlightAlongPassengerDataSource(hnaApiService);
  }
}
