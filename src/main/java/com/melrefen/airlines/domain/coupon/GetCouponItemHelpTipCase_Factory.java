/*
 * A Dagger Factory for GetCouponItemHelpTipCase that depends only on a CmsManager provider. Each
 * get call resolves that provider and passes the result to newInstance, which always constructs a
 * new GetCouponItemHelpTipCase. The factory caches nothing, so any sharing of the CmsManager
 * depends on how its provider is bound. The static create and newInstance build the factory or the
 * case directly.
 */
package com.melrefen.airlines.domain.coupon;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetCouponItemHelpTipCase_Factory implements Factory<GetCouponItemHelpTipCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public GetCouponItemHelpTipCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public GetCouponItemHelpTipCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static GetCouponItemHelpTipCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new GetCouponItemHelpTipCase_Factory(cmsManagerProvider);
  }

  public static GetCouponItemHelpTipCase newInstance(CmsManager cmsManager) {
    return new GetCouponItemHelpTipCase(cmsManager);
  }
}
