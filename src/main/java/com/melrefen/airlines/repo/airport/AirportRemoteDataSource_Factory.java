/*
 * Dagger factory that builds an AirportRemoteDataSource around the HnaApiService returned by a
 * Provider.
 */
package com.melrefen.airlines.repo.airport;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AirportRemoteDataSource_Factory implements Factory<AirportRemoteDataSource> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public AirportRemoteDataSource_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public AirportRemoteDataSource get() {
    // The provider is asked for the service on every call, and each call builds a new
    // AirportRemoteDataSource.
    return newInstance(hnaApiServiceProvider.get());
  }

  /**
   * Only stores the provider; it is not resolved until get is called.
   */
  public static AirportRemoteDataSource_Factory create(
      Provider<HnaApiService> hnaApiServiceProvider) {
    return new AirportRemoteDataSource_Factory(hnaApiServiceProvider);
  }

  /**
   * Builds the data source from a service that has already been obtained, without going through
   * any provider.
   */
  public static AirportRemoteDataSource newInstance(HnaApiService hnaApiService) {
    return new AirportRemoteDataSource(hnaApiService);
  }
}
