/*
 * Supplies TripPassengerMapper objects to Dagger, and because the mapper needs no dependencies,
 * one shared factory serves every caller.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TripPassengerMapper_Factory implements Factory<TripPassengerMapper> {
  @Override
  public TripPassengerMapper get() {
    return newInstance();
  }

  public static TripPassengerMapper_Factory create() {
    return InstanceHolder.instance();
  }

  public static TripPassengerMapper newInstance() {
    return new TripPassengerMapper();
  }

  /**
   * Defers creating the shared factory until instance() is first called, and JVM class
   * initialization makes that creation happen once even across threads.
   */
  public static final class InstanceHolder {
    public static final TripPassengerMapper_Factory INSTANCE = new TripPassengerMapper_Factory();

    public static TripPassengerMapper_Factory instance() {
      return INSTANCE;
    }
  }
}
