/*
 * Dagger factory that builds CouponTransitionViewModel from two providers: one for
 * GetCouponItemHelpTipCase and one for CmsManager. get() asks each provider for a value and hands
 * both to newInstance, which calls the constructor. create() wraps the providers in a new factory.
 * newInstance can be used on its own when both dependencies are already available.
 */
package com.melrefen.airlines.ui.coupon;

import com.melrefen.airlines.domain.coupon.GetCouponItemHelpTipCase;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CouponTransitionViewModel_Factory implements Factory<CouponTransitionViewModel> {
  private final Provider<GetCouponItemHelpTipCase> getCouponItemHelpTipCaseProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  public CouponTransitionViewModel_Factory(
      Provider<GetCouponItemHelpTipCase> getCouponItemHelpTipCaseProvider,
      Provider<CmsManager> cmsManagerProvider) {
    this.getCouponItemHelpTipCaseProvider = getCouponItemHelpTipCaseProvider;
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public CouponTransitionViewModel get() {
    // Arguments go in constructor order, help-tip case first. Both providers are asked again on
    // every call, so sharing depends on their own scoping.
    return newInstance(getCouponItemHelpTipCaseProvider.get(), cmsManagerProvider.get());
  }

  public static CouponTransitionViewModel_Factory create(
      Provider<GetCouponItemHelpTipCase> getCouponItemHelpTipCaseProvider,
      Provider<CmsManager> cmsManagerProvider) {
    return new CouponTransitionViewModel_Factory(getCouponItemHelpTipCaseProvider, cmsManagerProvider);
  }

  public static CouponTransitionViewModel newInstance(
      GetCouponItemHelpTipCase getCouponItemHelpTipCase, CmsManager cmsManager) {
    return new CouponTransitionViewModel(getCouponItemHelpTipCase, cmsManager);
  }
}
