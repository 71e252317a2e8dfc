/*
 * A Dagger Factory for GetCouponListCase that holds a CouponRepo provider and a
 * CoroutinesDispatcherProvider provider. Each get call resolves both providers and passes them to
 * newInstance, which returns a new GetCouponListCase. The static create builds the factory from
 * providers, and the static newInstance builds the case from ready objects.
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
public final class GetCouponListCase_Factory implements Factory<GetCouponListCase> {
  private final Provider<CouponRepo> couponRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public GetCouponListCase_Factory(Provider<CouponRepo> couponRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.couponRepoProvider = couponRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public GetCouponListCase get() {
    // Both providers are resolved again on every call, repo first, and a distinct case is returned
    // each time, so scoping is left entirely to the providers.
    return newInstance(couponRepoProvider.get(), dispatchersProvider.get());
  }

  public static GetCouponListCase_Factory create(Provider<CouponRepo> couponRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new GetCouponListCase_Factory(couponRepoProvider, dispatchersProvider);
  }

  public static GetCouponListCase newInstance(CouponRepo couponRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new GetCouponListCase(couponRepo, dispatchers);
  }
}
