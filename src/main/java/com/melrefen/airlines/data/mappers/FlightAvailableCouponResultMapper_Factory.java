/*
 * Supplies FlightAvailableCouponResultMapper objects through Dagger's Factory interface. The
 * factory holds no state, so create() hands out one shared instance, while get() and newInstance()
 * both build a fresh mapper on every call.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FlightAvailableCouponResultMapper_Factory implements Factory<FlightAvailableCouponResultMapper> {
  @Override
  public FlightAvailableCouponResultMapper get() {
    return newInstance();
  }

  public static FlightAvailableCouponResultMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static FlightAvailableCouponResultMapper newInstance() {
    return new FlightAvailableCouponResultMapper();
  }

  public static final class InstanceHolder {
    /**
     * Built the first time InstanceHolder is initialized, which the JVM does once and
     * thread-safely, so every create() caller shares this object.
     */
    public static final FlightAvailableCouponResultMapper_Factory INSTANCE = new FlightAvailableCouponResultMapper_Factory();

    public static FlightAvailableCouponResultMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
