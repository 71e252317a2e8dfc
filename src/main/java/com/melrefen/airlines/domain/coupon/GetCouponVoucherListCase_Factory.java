/*
 * Builds GetCouponVoucherListCase objects for Dagger's object graph from two providers, one for a
 * CouponRepo and one for a CoroutinesDispatcherProvider. The graph gets the factory through
 * create() and calls get() whenever it needs an instance. get() pulls both dependencies at that
 * moment and passes them to newInstance(), the only place the constructor is called.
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
public final class GetCouponVoucherListCase_Factory implements Factory<GetCouponVoucherListCase> {
  private final Provider<CouponRepo> couponRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public GetCouponVoucherListCase_Factory(Provider<CouponRepo> couponRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.couponRepoProvider = couponRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public GetCouponVoucherListCase get() {
    // Both providers are read on every call, so each case returned is a new object built from
    // whatever the providers hand out at that time.
    return newInstance(couponRepoProvider.get(), dispatchersProvider.get());
  }

  public static GetCouponVoucherListCase_Factory create(Provider<CouponRepo> couponRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new GetCouponVoucherListCase_Factory(couponRepoProvider, dispatchersProvider);
  }

  public static GetCouponVoucherListCase newInstance(CouponRepo couponRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new GetCouponVoucherListCase(couponRepo, dispatchers);
  }
}
