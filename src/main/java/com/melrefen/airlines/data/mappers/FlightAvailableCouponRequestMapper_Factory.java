/*
 * Builds FlightAvailableCouponRequestMapper objects, which take no constructor arguments. With no
 * dependencies to hold, the factory is stateless, and create returns one shared instance kept in
 * InstanceHolder and built on first use.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlightAvailableCouponRequestMapper_Factory implements Factory<FlightAvailableCouponRequestMapper> {
  @Override
  public FlightAvailableCouponRequestMapper get() {
    // Each get call returns a newly constructed mapper, made through newInstance; nothing is
    // cached between calls.
    return newInstance();
  }

  public static FlightAvailableCouponRequestMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static FlightAvailableCouponRequestMapper newInstance() {
    return new FlightAvailableCouponRequestMapper();
  }

  /**
   * INSTANCE is created when this holder is first initialised, which happens the first time create
   * calls getInstance.
   */
  public static final class InstanceHolder {
    public static final FlightAvailableCouponRequestMapper_Factory INSTANCE = new FlightAvailableCouponRequestMapper_Factory();

    public static FlightAvailableCouponRequestMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
