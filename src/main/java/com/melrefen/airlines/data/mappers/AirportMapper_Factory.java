/*
 * Hands Dagger new AirportMapper objects: get defers to newInstance, which calls the no-argument
 * constructor, so no state passes between calls.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AirportMapper_Factory implements Factory<AirportMapper> {
  @Override
  public AirportMapper get() {
    return newInstance();
  }

  public static AirportMapper_Factory create() {
    // Every call returns the same factory held in InstanceHolder, since the factory has no fields
    // that could differ between copies.
    return InstanceHolder.INSTANCE;
  }

  public static AirportMapper newInstance() {
    return new AirportMapper();
  }

  public static final class InstanceHolder {
    public static final AirportMapper_Factory INSTANCE = new AirportMapper_Factory();

    public static AirportMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
