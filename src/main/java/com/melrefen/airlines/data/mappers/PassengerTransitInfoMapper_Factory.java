/*
 * Builds PassengerTransitInfoMapper objects around a TripTransitInfoMapper supplied by a
 * javax.inject Provider. create() and the constructor only store the provider. Each get() requests
 * a trip mapper and passes it to newInstance().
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
public final class PassengerTransitInfoMapper_Factory implements Factory<PassengerTransitInfoMapper> {
  // Held as a Provider so the trip mapper is resolved at each get() rather than when this factory
  // is created. A null provider fails only then.
  private final Provider<TripTransitInfoMapper> tripTransitInfoMapperProvider;

  public PassengerTransitInfoMapper_Factory(
      Provider<TripTransitInfoMapper> tripTransitInfoMapperProvider) {
    this.tripTransitInfoMapperProvider = tripTransitInfoMapperProvider;
  }

  @Override
  public PassengerTransitInfoMapper get() {
    return newInstance(tripTransitInfoMapperProvider.get());
  }

  public static PassengerTransitInfoMapper_Factory create(
      Provider<TripTransitInfoMapper> tripTransitInfoMapperProvider) {
    return new PassengerTransitInfoMapper_Factory(tripTransitInfoMapperProvider);
  }

  public static PassengerTransitInfoMapper newInstance(
      TripTransitInfoMapper tripTransitInfoMapper) {
    return new PassengerTransitInfoMapper(tripTransitInfoMapper);
  }
}
