/*
 * Builds AirportRemoteDataSource objects from a MoreApiService and an AirportResultMapper. The
 * factory stores a provider for each. On every get() call it resolves the service first and the
 * mapper second, then passes both to newInstance(), which calls the data-source constructor. With
 * no scope recorded and no field holding a built instance, each get() returns a separate data
 * source.
 */
package com.melrefen.airlines.data.repo.airport;

import com.melrefen.airlines.api.MoreApiService;
import com.melrefen.airlines.data.mappers.AirportResultMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AirportRemoteDataSource_Factory implements Factory<AirportRemoteDataSource> {
  private final Provider<MoreApiService> apiServiceProvider;

  private final Provider<AirportResultMapper> airportResultMapperProvider;

  public AirportRemoteDataSource_Factory(Provider<MoreApiService> apiServiceProvider,
      Provider<AirportResultMapper> airportResultMapperProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.airportResultMapperProvider = airportResultMapperProvider;
  }

  @Override
  public AirportRemoteDataSource get() {
    return newInstance(apiServiceProvider.get(), airportResultMapperProvider.get());
  }

  public static AirportRemoteDataSource_Factory create(
      Provider<MoreApiService> apiServiceProvider,
      Provider<AirportResultMapper> airportResultMapperProvider) {
    // create() only wraps the providers; nothing is resolved until get() is called.
    return new AirportRemoteDataSource_Factory(apiServiceProvider, airportResultMapperProvider);
  }

  public static AirportRemoteDataSource newInstance(MoreApiService apiService,
      AirportResultMapper airportResultMapper) {
    return new AirportRemoteDataSource(apiService, airportResultMapper);
  }
}
