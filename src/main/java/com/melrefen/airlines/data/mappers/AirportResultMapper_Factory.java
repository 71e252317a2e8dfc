/*
 * Hands Dagger AirportResultMapper objects that depend on an AirportMapper. create wraps a
 * Provider in a new factory, and each get asks that Provider for an AirportMapper and passes it to
 * newInstance, which calls the constructor.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AirportResultMapper_Factory implements Factory<AirportResultMapper> {
  private final Provider<AirportMapper> airportMapperProvider;

  public AirportResultMapper_Factory(Provider<AirportMapper> airportMapperProvider) {
    this.airportMapperProvider = airportMapperProvider;
  }

  @Override
  public AirportResultMapper get() {
    // The Provider is queried on every get rather than once, so the Provider decides whether the
    // results share one AirportMapper.
    return newInstance(airportMapperProvider.get());
  }

  public static AirportResultMapper_Factory create(Provider<AirportMapper> airportMapperProvider) {
    return new AirportResultMapper_Factory(airportMapperProvider);
  }

  public static AirportResultMapper newInstance(AirportMapper airportMapper) {
    return new AirportResultMapper(airportMapper);
  }
}
