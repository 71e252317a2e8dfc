/*
 * Creates FlightSegmentBasicToEyeFlightOrgDstMapper objects for Dagger's Factory interface. The
 * mapper needs no constructor arguments, so a single stateless factory is kept in InstanceHolder
 * and reused.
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
public final class FlightSegmentBasicToEyeFlightOrgDstMapper_Factory implements Factory<FlightSegmentBasicToEyeFlightOrgDstMapper> {
  @Override
  public FlightSegmentBasicToEyeFlightOrgDstMapper get() {
    return newInstance();
  }

  public static FlightSegmentBasicToEyeFlightOrgDstMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static FlightSegmentBasicToEyeFlightOrgDstMapper newInstance() {
    // Returns a distinct object on each call. Because newInstance() is static, it also works
    // without any factory instance.
    return new FlightSegmentBasicToEyeFlightOrgDstMapper();
  }

  public static final class InstanceHolder {
    /**
     * Assigned during InstanceHolder's class initialization, so it is created lazily and only
     * once.
     */
    public static final FlightSegmentBasicToEyeFlightOrgDstMapper_Factory INSTANCE = new FlightSegmentBasicToEyeFlightOrgDstMapper_Factory();

    public static FlightSegmentBasicToEyeFlightOrgDstMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
