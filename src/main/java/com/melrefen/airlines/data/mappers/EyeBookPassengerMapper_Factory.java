/*
 * Supplies EyeBookPassengerMapper objects to Dagger with no inputs; this mapper also feeds
 * EyeBookFlightRequestMapper_Factory and EyeCouponRequestMapper_Factory through their Providers.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class EyeBookPassengerMapper_Factory implements Factory<EyeBookPassengerMapper> {
  @Override
  public EyeBookPassengerMapper get() {
    // Returns a new mapper every time, via the no-argument constructor behind newInstance.
    return newInstance();
  }

  public static EyeBookPassengerMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EyeBookPassengerMapper newInstance() {
    return new EyeBookPassengerMapper();
  }

  public static final class InstanceHolder {
    public static final EyeBookPassengerMapper_Factory INSTANCE = new EyeBookPassengerMapper_Factory();

    public static EyeBookPassengerMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
