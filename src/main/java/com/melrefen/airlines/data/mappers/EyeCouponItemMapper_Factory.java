/*
 * Supplies EyeCouponItemMapper objects to Dagger with no dependencies: create returns the single
 * factory in InstanceHolder, and each get builds a new mapper through newInstance.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class EyeCouponItemMapper_Factory implements Factory<EyeCouponItemMapper> {
  @Override
  public EyeCouponItemMapper get() {
    // No state sits in this factory, so repeated calls return distinct mapper objects.
    return newInstance();
  }

  public static EyeCouponItemMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EyeCouponItemMapper newInstance() {
    return new EyeCouponItemMapper();
  }

  public static final class InstanceHolder {
    public static final EyeCouponItemMapper_Factory INSTANCE = new EyeCouponItemMapper_Factory();

    public static EyeCouponItemMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
