/*
 * Builds FlightSearchResultApiModelToFlightSearchResult objects from an
 * OJAirItineraryToAirItineraryMapper fetched through a javax.inject Provider. create() wraps the
 * provider in a new factory. get() asks the provider for the mapper and passes it to
 * newInstance(), which constructs the result with no further work.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FlightSearchResultApiModelToFlightSearchResult_Factory implements Factory<FlightSearchResultApiModelToFlightSearchResult> {
  private final Provider<OJAirItineraryToAirItineraryMapper> airItineraryMapperProvider;

  public FlightSearchResultApiModelToFlightSearchResult_Factory(
      Provider<OJAirItineraryToAirItineraryMapper> airItineraryMapperProvider) {
    this.airItineraryMapperProvider = airItineraryMapperProvider;
  }

  @Override
  public FlightSearchResultApiModelToFlightSearchResult get() {
    // The provider is queried on each get(), so whether callers share one itinerary mapper depends
    // on that provider. A null provider fails here with NullPointerException, not at construction.
    return newInstance(airItineraryMapperProvider.get());
  }

  public static FlightSearchResultApiModelToFlightSearchResult_Factory create(
      Provider<OJAirItineraryToAirItineraryMapper> airItineraryMapperProvider) {
    return new FlightSearchResultApiModelToFlightSearchResult_Factory(airItineraryMapperProvider);
  }

  public static FlightSearchResultApiModelToFlightSearchResult newInstance(
      OJAirItineraryToAirItineraryMapper airItineraryMapper) {
    return new FlightSearchResultApiModelToFlightSearchResult(airItineraryMapper);
  }
}
