/*
 * Creates CouponRepo objects from a CouponApiService and a CouponAirEyeDataSource, the second
 * being the type CouponAirEyeDataSource_Factory builds. Both providers are stored at construction
 * and resolved only inside get(), in the order shown, with newInstance performing the actual
 * construction.
 */
package com.melrefen.airlines.data.repo.coupon;

import com.melrefen.airlines.api.CouponApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CouponRepo_Factory implements Factory<CouponRepo> {
  private final Provider<CouponApiService> apiServiceProvider;

  private final Provider<CouponAirEyeDataSource> couponAirEyeDataSourceProvider;

  public CouponRepo_Factory(Provider<CouponApiService> apiServiceProvider,
      Provider<CouponAirEyeDataSource> couponAirEyeDataSourceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.couponAirEyeDataSourceProvider = couponAirEyeDataSourceProvider;
  }

  @Override
  public CouponRepo get() {
    // Resolving the data-source provider may in turn resolve its own service and mapper providers,
    // so one CouponRepo request can trigger several object creations.
    return newInstance(apiServiceProvider.get(), couponAirEyeDataSourceProvider.get());
  }

  public static CouponRepo_Factory create(Provider<CouponApiService> apiServiceProvider,
      Provider<CouponAirEyeDataSource> couponAirEyeDataSourceProvider) {
    return new CouponRepo_Factory(apiServiceProvider, couponAirEyeDataSourceProvider);
  }

  public static CouponRepo newInstance(CouponApiService apiService,
      CouponAirEyeDataSource couponAirEyeDataSource) {
    return new CouponRepo(apiService, couponAirEyeDataSource);
  }
}
