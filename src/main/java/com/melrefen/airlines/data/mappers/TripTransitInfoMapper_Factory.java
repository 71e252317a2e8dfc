/*
 * Supplies TripTransitInfoMapper objects to Dagger, and because the mapper takes no arguments,
 * create() returns one shared factory instead of building a new one.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TripTransitInfoMapper_Factory implements Factory<TripTransitInfoMapper> {
  @Override
  public TripTransitInfoMapper get() {
    // No scope is recorded, and each call returns a newly constructed mapper.
    return newInstance();
  }

  public static TripTransitInfoMapper_Factory create() {
    return InstanceHolder.instance();
  }

  public static TripTransitInfoMapper newInstance() {
    return new TripTransitInfoMapper();
  }

  public static final class InstanceHolder {
    public static final TripTransitInfoMapper_Factory INSTANCE = new TripTransitInfoMapper_Factory();

    public static TripTransitInfoMapper_Factory instance() {
      return INSTANCE;
    }
  }
}
