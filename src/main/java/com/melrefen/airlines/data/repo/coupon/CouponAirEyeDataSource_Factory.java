/*
 * Provides CouponAirEyeDataSource instances wired to an EyeApiService plus one mapper for coupon
 * requests and one for coupon results. The factory stores a provider for each and, on get(),
 * resolves the service, the request mapper and the result mapper in that order before delegating
 * to newInstance. CouponRepo_Factory takes this data source as one of its inputs, so this factory
 * sits one level below it in the dependency chain.
 */
package com.melrefen.airlines.data.repo.coupon;

import com.melrefen.airlines.api.eye.EyeApiService;
import com.melrefen.airlines.data.mappers.EyeCouponRequestMapper;
import com.melrefen.airlines.data.mappers.EyeCouponResultMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CouponAirEyeDataSource_Factory implements Factory<CouponAirEyeDataSource> {
  private final Provider<EyeApiService> eyeApiServiceProvider;

  private final Provider<EyeCouponRequestMapper> couponRequestMapperProvider;

  private final Provider<EyeCouponResultMapper> couponResultMapperProvider;

  public CouponAirEyeDataSource_Factory(Provider<EyeApiService> eyeApiServiceProvider,
      Provider<EyeCouponRequestMapper> couponRequestMapperProvider,
      Provider<EyeCouponResultMapper> couponResultMapperProvider) {
    this.eyeApiServiceProvider = eyeApiServiceProvider;
    this.couponRequestMapperProvider = couponRequestMapperProvider;
    this.couponResultMapperProvider = couponResultMapperProvider;
  }

  /**
   * Every call yields a separate CouponAirEyeDataSource; this class caches no instance.
   */
  @Override
  public CouponAirEyeDataSource get() {
    return newInstance(eyeApiServiceProvider.get(), couponRequestMapperProvider.get(), couponResultMapperProvider.get());
  }

  public static CouponAirEyeDataSource_Factory create(
      Provider<EyeApiService> eyeApiServiceProvider,
      Provider<EyeCouponRequestMapper> couponRequestMapperProvider,
      Provider<EyeCouponResultMapper> couponResultMapperProvider) {
    return new CouponAirEyeDataSource_Factory(eyeApiServiceProvider, couponRequestMapperProvider, couponResultMapperProvider);
  }

  /**
   * This is the direct construction path. The request and result mappers are separate types, so
   * the compiler catches either one passed in the wrong slot.
   */
  public static CouponAirEyeDataSource newInstance(EyeApiService eyeApiService,
      EyeCouponRequestMapper couponRequestMapper, EyeCouponResultMapper couponResultMapper) {
    return new CouponAirEyeDataSource(eyeApiService, couponRequestMapper, couponResultMapper);
  }
}
