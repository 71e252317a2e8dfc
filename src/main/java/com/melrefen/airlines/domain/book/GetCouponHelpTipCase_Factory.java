/*
 * Supplies GetCouponHelpTipCase objects built from a CmsManager. get looks up the manager through
 * the stored provider each time and hands it to newInstance, so the manager is not looked up until
 * an instance is wanted.
 */
package com.melrefen.airlines.domain.book;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetCouponHelpTipCase_Factory implements Factory<GetCouponHelpTipCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public GetCouponHelpTipCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public GetCouponHelpTipCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static GetCouponHelpTipCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new GetCouponHelpTipCase_Factory(cmsManagerProvider);
  }

  /**
   * Builds the case directly from a resolved manager, bypassing the provider.
   */
  public static GetCouponHelpTipCase newInstance(CmsManager cmsManager) {
    return new GetCouponHelpTipCase(cmsManager);
  }
}
