/*
 * Produces FlightAvailableActivityResultMapper objects from the no-argument constructor. The
 * factory has no state to keep, so create always returns the single instance stored in
 * InstanceHolder instead of allocating a new factory.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlightAvailableActivityResultMapper_Factory implements Factory<FlightAvailableActivityResultMapper> {
  @Override
  public FlightAvailableActivityResultMapper get() {
    // Every call constructs a separate mapper; sharing one mapper would have to be arranged by the
    // holder of this factory.
    return newInstance();
  }

  public static FlightAvailableActivityResultMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static FlightAvailableActivityResultMapper newInstance() {
    return new FlightAvailableActivityResultMapper();
  }

  /**
   * Built once, on first access, through JVM class initialisation, so every caller of create gets
   * the same INSTANCE.
   */
  public static final class InstanceHolder {
    public static final FlightAvailableActivityResultMapper_Factory INSTANCE = new FlightAvailableActivityResultMapper_Factory();

    public static FlightAvailableActivityResultMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
