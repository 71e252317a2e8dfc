/*
 * Dagger factory for FlightAlongPassengerDataSource. Its get method pulls an HnaApiService from
 * the provider and passes it to the constructor, giving a new data source on every call. create
 * and newInstance are static shortcuts for building the factory or the object directly.
 */
package com.melrefen.airlines.repo.flight;

import com.melrefen.airlines.repo.common.HnaApiService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FlightAlongPassengerDataSource_Factory implements Factory<FlightAlongPassengerDataSource> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public FlightAlongPassengerDataSource_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public FlightAlongPassengerDataSource get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static FlightAlongPassengerDataSource_Factory create(
      Provider<HnaApiService> hnaApiServiceProvider) {
    return new FlightAlongPassengerDataSource_Factory(hnaApiServiceProvider);
  }

  public static FlightAlongPassengerDataSource newInstance(HnaApiService hnaApiService) {
    return new FlightAlongPassengerDataSource(hnaApiService);
  }
}
