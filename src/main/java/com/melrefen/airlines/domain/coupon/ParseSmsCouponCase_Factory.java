/*
 * Creates ParseSmsCouponCase objects, each built from a CouponRepo and a
 * CoroutinesDispatcherProvider obtained from Dagger providers. The constructor and create() only
 * store the providers. Nothing is resolved until get() runs, and get() then delegates to
 * newInstance().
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
public final class ParseSmsCouponCase_Factory implements Factory<ParseSmsCouponCase> {
  private final Provider<CouponRepo> couponRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public ParseSmsCouponCase_Factory(Provider<CouponRepo> couponRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.couponRepoProvider = couponRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public ParseSmsCouponCase get() {
    return newInstance(couponRepoProvider.get(), dispatchersProvider.get());
  }

  public static ParseSmsCouponCase_Factory create(Provider<CouponRepo> couponRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new ParseSmsCouponCase_Factory(couponRepoProvider, dispatchersProvider);
  }

  public static ParseSmsCouponCase newInstance(CouponRepo couponRepo,
      CoroutinesDispatcherProvider dispatchers) {
    // The argument order must follow the ParseSmsCouponCase constructor: repo first, dispatchers
    // second.
    return new ParseSmsCouponCase(couponRepo, dispatchers);
  }
}
