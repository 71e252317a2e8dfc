/*
 * Supplies MorePriceRemoteDataSource objects built from a FlightApiService and two mappers, one
 * for air itineraries and one for price points. get() resolves the three providers in that order
 * and hands them to newInstance, which calls the constructor. No scope is recorded, so each call
 * yields a new data source. In this package, MorePriceRepo_Factory is the factory whose product
 * takes one of these.
 */
package com.melrefen.airlines.data.repo.flight;

import com.melrefen.airlines.api.FlightApiService;
import com.melrefen.airlines.data.mappers.OJAirItineraryToAirItineraryMapper;
import com.melrefen.airlines.data.mappers.OJPricePointToPricePointMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MorePriceRemoteDataSource_Factory implements Factory<MorePriceRemoteDataSource> {
  /**
   * FlightRemoteDataSource_Factory takes the same FlightApiService type. Both data sources receive
   * one service instance only if that binding hands out a shared object.
   */
  private final Provider<FlightApiService> hnaApiServiceProvider;

  private final Provider<OJAirItineraryToAirItineraryMapper> airItineraryMapperProvider;

  private final Provider<OJPricePointToPricePointMapper> pricePointMapperProvider;

  public MorePriceRemoteDataSource_Factory(Provider<FlightApiService> hnaApiServiceProvider,
      Provider<OJAirItineraryToAirItineraryMapper> airItineraryMapperProvider,
      Provider<OJPricePointToPricePointMapper> pricePointMapperProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
    this.airItineraryMapperProvider = airItineraryMapperProvider;
    this.pricePointMapperProvider = pricePointMapperProvider;
  }

  @Override
  public MorePriceRemoteDataSource get() {
    return newInstance(hnaApiServiceProvider.get(), airItineraryMapperProvider.get(), pricePointMapperProvider.get());
  }

  public static MorePriceRemoteDataSource_Factory create(
      Provider<FlightApiService> hnaApiServiceProvider,
      Provider<OJAirItineraryToAirItineraryMapper> airItineraryMapperProvider,
      Provider<OJPricePointToPricePointMapper> pricePointMapperProvider) {
    return new MorePriceRemoteDataSource_Factory(hnaApiServiceProvider, airItineraryMapperProvider, pricePointMapperProvider);
  }

  /**
   * The arguments are positional and must match the order of the MorePriceRemoteDataSource
   * constructor.
   */
  public static MorePriceRemoteDataSource newInstance(FlightApiService hnaApiService,
      OJAirItineraryToAirItineraryMapper airItineraryMapper,
      OJPricePointToPricePointMapper pricePointMapper) {
    return new MorePriceRemoteDataSource(hnaApiService, airItineraryMapper, pricePointMapper);
  }
}
