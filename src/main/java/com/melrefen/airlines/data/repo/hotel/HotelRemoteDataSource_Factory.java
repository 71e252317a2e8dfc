/*
 * Supplies HotelRemoteDataSource objects to the dependency graph. The graph calls create once with
 * providers for the API service and the hotel mapper. Each later get call then pulls one value
 * from each provider and passes them to newInstance. Nothing is cached here, so every get returns
 * a new data source.
 */
package com.melrefen.airlines.data.repo.hotel;

import com.melrefen.airlines.api.MoreApiService;
import com.melrefen.airlines.data.mappers.HotelMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HotelRemoteDataSource_Factory implements Factory<HotelRemoteDataSource> {
  /**
   * Only stored by the constructor and read inside get, so the API service is requested when a
   * data source is built, not when the factory is made.
   */
  private final Provider<MoreApiService> apiServiceProvider;

  private final Provider<HotelMapper> hotelMapperProvider;

  public HotelRemoteDataSource_Factory(Provider<MoreApiService> apiServiceProvider,
      Provider<HotelMapper> hotelMapperProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.hotelMapperProvider = hotelMapperProvider;
  }

  @Override
  public HotelRemoteDataSource get() {
    return newInstance(apiServiceProvider.get(), hotelMapperProvider.get());
  }

  public static HotelRemoteDataSource_Factory create(
      Provider<MoreApiService> apiServiceProvider, Provider<HotelMapper> hotelMapperProvider) {
    return new HotelRemoteDataSource_Factory(apiServiceProvider, hotelMapperProvider);
  }

  /**
   * Builds the data source straight from dependencies the caller already holds, with no provider
   * lookup; get goes through here so both paths construct it the same way.
   */
  public static HotelRemoteDataSource newInstance(MoreApiService apiService, HotelMapper hotelMapper) {
    return new HotelRemoteDataSource(apiService, hotelMapper);
  }
}
