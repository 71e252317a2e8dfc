/*
 * Turns the Retrofit instance from its provider into a CouponApiService through ApiModule's
 * provideCouponApiService, rejecting null.
 */
package com.melrefen.airlines.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The singleton scope is metadata only; each get() below calls the module method again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiModule_ProvideCouponApiServiceFactory implements Factory<CouponApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideCouponApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CouponApiService get() {
    return provideCouponApiService(retrofitProvider.get());
  }

  // Static creation method equivalent to the constructor; it does not resolve the provider.
  public static ApiModule_ProvideCouponApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideCouponApiServiceFactory(retrofitProvider);
  }

  // checkNotNullFromProvides throws NullPointerException if the module returns null.
  public static CouponApiService provideCouponApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideCouponApiService(retrofit));
  }
}
