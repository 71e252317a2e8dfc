/*
 * A Dagger Factory for CheckCouponListCase that holds providers for the coupon repository and the
 * coroutine dispatchers. Each get call resolves both providers and forwards the values to
 * newInstance, which always constructs a new CheckCouponListCase. The static create wraps two
 * providers into a factory. The static newInstance builds the case directly from a repo and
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
public final class CheckCouponListCase_Factory implements Factory<CheckCouponListCase> {
  private final Provider<CouponRepo> couponRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public CheckCouponListCase_Factory(Provider<CouponRepo> couponRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.couponRepoProvider = couponRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public CheckCouponListCase get() {
    // No instance is cached, so two get calls give two distinct cases, and any shared repo comes
    // only from how the coupon repo provider is bound.
    return newInstance(couponRepoProvider.get(), dispatchersProvider.get());
  }

  public static CheckCouponListCase_Factory create(Provider<CouponRepo> couponRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new CheckCouponListCase_Factory(couponRepoProvider, dispatchersProvider);
  }

  public static CheckCouponListCase newInstance(CouponRepo couponRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new CheckCouponListCase(couponRepo, dispatchers);
  }
}
