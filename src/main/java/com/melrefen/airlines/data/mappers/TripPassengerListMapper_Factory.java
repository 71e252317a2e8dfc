/*
 * Supplies TripPassengerListMapper objects to Dagger, each built around a TripPassengerMapper
 * obtained from the stored provider. get() resolves that provider and delegates to newInstance,
 * which calls the constructor, while create() only wraps a provider.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The singleton scope is only recorded here, and get() still constructs a new mapper on every
 * call, so any sharing must come from whatever calls this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TripPassengerListMapper_Factory implements Factory<TripPassengerListMapper> {
  private final Provider<TripPassengerMapper> tripPassengerMapperProvider;

  public TripPassengerListMapper_Factory(
      Provider<TripPassengerMapper> tripPassengerMapperProvider) {
    this.tripPassengerMapperProvider = tripPassengerMapperProvider;
  }

  @Override
  public TripPassengerListMapper get() {
    return newInstance(tripPassengerMapperProvider.get());
  }

  public static TripPassengerListMapper_Factory create(
      Provider<TripPassengerMapper> tripPassengerMapperProvider) {
    return new TripPassengerListMapper_Factory(tripPassengerMapperProvider);
  }

  public static TripPassengerListMapper newInstance(TripPassengerMapper tripPassengerMapper) {
    return new TripPassengerListMapper(tripPassengerMapper);
  }
}
