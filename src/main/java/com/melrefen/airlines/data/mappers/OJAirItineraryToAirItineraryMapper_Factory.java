/*
 * Constructs OJAirItineraryToAirItineraryMapper objects around an OJPricePointToPricePointMapper
 * supplied by a javax.inject Provider. The provider is fixed when create() or the constructor
 * runs. Each get() asks it for a price-point mapper and passes that to newInstance().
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
public final class OJAirItineraryToAirItineraryMapper_Factory implements Factory<OJAirItineraryToAirItineraryMapper> {
  // Resolved on every get(), so the factory itself never holds a price-point mapper. A null
  // provider surfaces as NullPointerException only in get().
  private final Provider<OJPricePointToPricePointMapper> ppMapperProvider;

  public OJAirItineraryToAirItineraryMapper_Factory(
      Provider<OJPricePointToPricePointMapper> ppMapperProvider) {
    this.ppMapperProvider = ppMapperProvider;
  }

  @Override
  public OJAirItineraryToAirItineraryMapper get() {
    return newInstance(ppMapperProvider.get());
  }

  public static OJAirItineraryToAirItineraryMapper_Factory create(
      Provider<OJPricePointToPricePointMapper> ppMapperProvider) {
    return new OJAirItineraryToAirItineraryMapper_Factory(ppMapperProvider);
  }

  public static OJAirItineraryToAirItineraryMapper newInstance(
      OJPricePointToPricePointMapper ppMapper) {
    return new OJAirItineraryToAirItineraryMapper(ppMapper);
  }
}
