/*
 * A Dagger Factory for CheckCouponCase that keeps a CouponRepo provider and a coroutine dispatcher
 * provider. On every get call both providers are resolved and the values go to newInstance, which
 * returns a new CheckCouponCase. The static create builds the factory from providers, and the
 * static newInstance builds the case from ready objects.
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
public final class CheckCouponCase_Factory implements Factory<CheckCouponCase> {
  private final Provider<CouponRepo> couponRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public CheckCouponCase_Factory(Provider<CouponRepo> couponRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.couponRepoProvider = couponRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public CheckCouponCase get() {
    // A new case is created on every call, and its repo and dispatchers are whatever the providers
    // supply, so this factory does no scoping of its own.
    return newInstance(couponRepoProvider.get(), dispatchersProvider.get());
  }

  public static CheckCouponCase_Factory create(Provider<CouponRepo> couponRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new CheckCouponCase_Factory(couponRepoProvider, dispatchersProvider);
  }

  public static CheckCouponCase newInstance(CouponRepo couponRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new CheckCouponCase(couponRepo, dispatchers);
  }
}
