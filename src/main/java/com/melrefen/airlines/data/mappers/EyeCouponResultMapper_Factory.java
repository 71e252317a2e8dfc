/*
 * Builds EyeCouponResultMapper objects for Dagger from three providers: one each for coupon item
 * mappers, activity item mappers and unusable coupon item mappers. The providers are handed in
 * once, through create or the constructor, and kept in final fields. Each later get call asks all
 * three for a value and passes the results to newInstance, which calls the mapper's constructor
 * with them in the same order.
 */
package com.melrefen.airlines.data.mappers;

import com.melrefen.airlines.data.mappers.utils.EyeActivityItemMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EyeCouponResultMapper_Factory implements Factory<EyeCouponResultMapper> {
  private final Provider<EyeCouponItemMapper> couponItemMapperProvider;

  private final Provider<EyeActivityItemMapper> activityItemMapperProvider;

  private final Provider<EyeUnusableCouponItemMapper> couponUnusableCouponItemMapperProvider;

  public EyeCouponResultMapper_Factory(Provider<EyeCouponItemMapper> couponItemMapperProvider,
      Provider<EyeActivityItemMapper> activityItemMapperProvider,
      Provider<EyeUnusableCouponItemMapper> couponUnusableCouponItemMapperProvider) {
    this.couponItemMapperProvider = couponItemMapperProvider;
    this.activityItemMapperProvider = activityItemMapperProvider;
    this.couponUnusableCouponItemMapperProvider = couponUnusableCouponItemMapperProvider;
  }

  @Override
  public EyeCouponResultMapper get() {
    // Java evaluates arguments left to right, so the coupon item, activity item and unusable
    // coupon item providers are asked in that order. If any of them throws, no mapper is built.
    // Nothing is cached, so every call yields a new mapper.
    return newInstance(couponItemMapperProvider.get(), activityItemMapperProvider.get(), couponUnusableCouponItemMapperProvider.get());
  }

  public static EyeCouponResultMapper_Factory create(
      Provider<EyeCouponItemMapper> couponItemMapperProvider,
      Provider<EyeActivityItemMapper> activityItemMapperProvider,
      Provider<EyeUnusableCouponItemMapper> couponUnusableCouponItemMapperProvider) {
    return new EyeCouponResultMapper_Factory(couponItemMapperProvider, activityItemMapperProvider, couponUnusableCouponItemMapperProvider);
  }

  /**
   * A component can call this static method to build the mapper from dependencies it has already
   * resolved, without going through providers. The third parameter, couponItemMapper2, is the
   * EyeUnusableCouponItemMapper and is passed to the constructor third.
   */
  public static EyeCouponResultMapper newInstance(EyeCouponItemMapper couponItemMapper,
      EyeActivityItemMapper activityItemMapper, EyeUnusableCouponItemMapper couponItemMapper2) {
    return new EyeCouponResultMapper(couponItemMapper, activityItemMapper, couponItemMapper2);
  }
}
