/*
 * Supplies GetOjCouponListCase objects to Dagger from a CouponRepo and a
 * CoroutinesDispatcherProvider, held as providers since construction. get() resolves the two
 * providers and passes the results to newInstance(). newInstance() can also be called directly to
 * build the case from objects already in hand, without any provider.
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
public final class GetOjCouponListCase_Factory implements Factory<GetOjCouponListCase> {
  private final Provider<CouponRepo> couponRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public GetOjCouponListCase_Factory(Provider<CouponRepo> couponRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.couponRepoProvider = couponRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public GetOjCouponListCase get() {
    // Dependencies are fetched here rather than in the constructor, so creating the factory does
    // not yet require a CouponRepo to exist.
    return newInstance(couponRepoProvider.get(), dispatchersProvider.get());
  }

  public static GetOjCouponListCase_Factory create(Provider<CouponRepo> couponRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new GetOjCouponListCase_Factory(couponRepoProvider, dispatchersProvider);
  }

  public static GetOjCouponListCase newInstance(CouponRepo couponRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new GetOjCouponListCase(couponRepo, dispatchers);
  }
}
