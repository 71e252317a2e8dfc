/*
 * Supplies EyeUnusableCouponItemMapper objects, built with the no-argument constructor, and can
 * serve as the third provider that EyeCouponResultMapper_Factory takes. It has no fields, so
 * create returns one shared factory from InstanceHolder.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EyeUnusableCouponItemMapper_Factory implements Factory<EyeUnusableCouponItemMapper> {
  @Override
  public EyeUnusableCouponItemMapper get() {
    // A fresh mapper comes from every call; nothing is cached here.
    return newInstance();
  }

  public static EyeUnusableCouponItemMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static EyeUnusableCouponItemMapper newInstance() {
    return new EyeUnusableCouponItemMapper();
  }

  /**
   * INSTANCE is built once, when this holder is first initialised.
   */
  public static final class InstanceHolder {
    public static final EyeUnusableCouponItemMapper_Factory INSTANCE = new EyeUnusableCouponItemMapper_Factory();

    public static EyeUnusableCouponItemMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
