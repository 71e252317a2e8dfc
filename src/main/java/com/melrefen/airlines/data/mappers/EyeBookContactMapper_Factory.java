/*
 * Supplies EyeBookContactMapper objects to Dagger, constructing each with no arguments; the same
 * mapper type is also an input to EyeBookFlightRequestMapper_Factory and
 * EyeCouponRequestMapper_Factory.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class EyeBookContactMapper_Factory implements Factory<EyeBookContactMapper> {
  @Override
  public EyeBookContactMapper get() {
    // Each call allocates a new mapper; nothing is cached here.
    return newInstance();
  }

  public static EyeBookContactMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EyeBookContactMapper newInstance() {
    return new EyeBookContactMapper();
  }

  public static final class InstanceHolder {
    public static final EyeBookContactMapper_Factory INSTANCE = new EyeBookContactMapper_Factory();

    public static EyeBookContactMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
