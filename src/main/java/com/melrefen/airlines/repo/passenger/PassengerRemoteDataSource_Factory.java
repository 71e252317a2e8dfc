/*
 * Supplies PassengerRemoteDataSource instances to Dagger from an MSPassengerApiService and two
 * mappers, a PassengerSourceToKeyMapper and a PassengerApiModelToPassengerMapper. The three
 * providers are stored at construction and only queried when get runs. Each get resolves all three
 * and forwards them to newInstance, which invokes the data source constructor. Callers that
 * already hold the dependencies can skip the providers and call newInstance directly.
 */
package com.melrefen.airlines.repo.passenger;

import com.melrefen.airlines.api.ms.MSPassengerApiService;
import com.melrefen.airlines.data.mappers.PassengerSourceToKeyMapper;
import com.melrefen.airlines.model.mappers.PassengerApiModelToPassengerMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PassengerRemoteDataSource_Factory implements Factory<PassengerRemoteDataSource> {
  /**
   * Despite the field name, this yields the MSPassengerApiService that is passed first to the data
   * source constructor.
   */
  private final Provider<MSPassengerApiService> hnaApiServiceProvider;

  private final Provider<PassengerSourceToKeyMapper> passengerSourceToKeyMapperProvider;

  private final Provider<PassengerApiModelToPassengerMapper> passengerApiModelMapperProvider;

  public PassengerRemoteDataSource_Factory(
      Provider<MSPassengerApiService> hnaApiServiceProvider,
      Provider<PassengerSourceToKeyMapper> passengerSourceToKeyMapperProvider,
      Provider<PassengerApiModelToPassengerMapper> passengerApiModelMapperProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
    this.passengerSourceToKeyMapperProvider = passengerSourceToKeyMapperProvider;
    this.passengerApiModelMapperProvider = passengerApiModelMapperProvider;
  }

  public static PassengerRemoteDataSource_Factory create(
      Provider<MSPassengerApiService> hnaApiServiceProvider,
      Provider<PassengerSourceToKeyMapper> passengerSourceToKeyMapperProvider,
      Provider<PassengerApiModelToPassengerMapper> passengerApiModelMapperProvider) {
    return new PassengerRemoteDataSource_Factory(hnaApiServiceProvider, passengerSourceToKeyMapperProvider, passengerApiModelMapperProvider);
  }

  public static PassengerRemoteDataSource newInstance(MSPassengerApiService hnaApiService,
      PassengerSourceToKeyMapper passengerSourceToKeyMapper,
      PassengerApiModelToPassengerMapper passengerApiModelMapper) {
    return new PassengerRemoteDataSource(hnaApiService, passengerSourceToKeyMapper, passengerApiModelMapper);
  }

  @Override
  public PassengerRemoteDataSource get() {
    // Providers are resolved left to right, so the API service is obtained before either mapper.
    // The argument order must match the PassengerRemoteDataSource constructor.
    return newInstance(hnaApiServiceProvider.get(), passengerSourceToKeyMapperProvider.get(), passengerApiModelMapperProvider.get());
  }
}
