/*
 * A Dagger Factory for GetCouponSearchListCase that keeps providers for the coupon repository and
 * the coroutine dispatchers. On each get call both providers are resolved and handed to
 * newInstance, which always returns a new GetCouponSearchListCase. The static create wraps two
 * providers into a factory, and the static newInstance builds the case from a repo and
 * dispatchers.
 */
package com.melrefen.airlines.domain.coupon;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.coupon.CouponRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetCouponSearchListCase_Factory implements Factory<GetCouponSearchListCase> {
  private final Provider<CouponRepo> couponRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public GetCouponSearchListCase_Factory(Provider<CouponRepo> couponRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.couponRepoProvider = couponRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public GetCouponSearchListCase get() {
    // The values are passed in the same order newInstance expects, repo then dispatchers. No case
    // is cached, so two calls give two separate instances that may still share a repo if its
    // provider is scoped.
    return newInstance(couponRepoProvider.get(), dispatchersProvider.get());
  }

  public static GetCouponSearchListCase_Factory create(
      Provider<CouponRepo> couponRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new GetCouponSearchListCase_Factory(couponRepoProvider, dispatchersProvider);
  }

  public static GetCouponSearchListCase newInstance(CouponRepo couponRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new GetCouponSearchListCase(couponRepo, dispatchers);
  }
}
