/*
 * Builds an EyeCouponViewModel from nine providers, including CmsManager and the list and help-tip
 * cases. The constructor and create only store the providers. Each get resolves all of them and
 * passes the results to newInstance, which calls the EyeCouponViewModel constructor directly. No
 * instance is cached, so every get yields a new view model; sharing of dependencies is decided by
 * the providers' scopes.
 */
package com.melrefen.airlines.ui.coupon;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.melrefen.airlines.domain.coupon.CouponHelpCase;
import com.melrefen.airlines.domain.coupon.EyeCouponCheckCase;
import com.melrefen.airlines.domain.coupon.EyeCouponShowCase;
import com.melrefen.airlines.domain.coupon.GetCouponItemHelpTipCase;
import com.melrefen.airlines.domain.coupon.GetCouponListCase;
import com.melrefen.airlines.domain.coupon.GetOjCouponListCase;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EyeCouponViewModel_Factory implements Factory<EyeCouponViewModel> {
  // Providers are kept instead of instances, so nothing is resolved until get runs.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> applicationProvider;

  private final Provider<CouponHelpCase> couponHelpCaseProvider;

  // Despite the generic name, this provider yields the EyeCouponShowCase variant. The same holds
  // for couponCheckCaseProvider.
  private final Provider<EyeCouponShowCase> couponShowCaseProvider;

  private final Provider<EyeCouponCheckCase> couponCheckCaseProvider;

  private final Provider<GetCouponListCase> getCouponListProvider;

  private final Provider<GetOjCouponListCase> getOjCouponListProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<GetCouponItemHelpTipCase> getCouponItemHelpTipCaseProvider;

  public EyeCouponViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationProvider, Provider<CouponHelpCase> couponHelpCaseProvider,
      Provider<EyeCouponShowCase> couponShowCaseProvider,
      Provider<EyeCouponCheckCase> couponCheckCaseProvider,
      Provider<GetCouponListCase> getCouponListProvider,
      Provider<GetOjCouponListCase> getOjCouponListProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<GetCouponItemHelpTipCase> getCouponItemHelpTipCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.applicationProvider = applicationProvider;
    this.couponHelpCaseProvider = couponHelpCaseProvider;
    this.couponShowCaseProvider = couponShowCaseProvider;
    this.couponCheckCaseProvider = couponCheckCaseProvider;
    this.getCouponListProvider = getCouponListProvider;
    this.getOjCouponListProvider = getOjCouponListProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.getCouponItemHelpTipCaseProvider = getCouponItemHelpTipCaseProvider;
  }

  @Override
  public EyeCouponViewModel get() {
    // All nine providers are resolved anew on each call, in parameter order. If one throws,
    // creation is aborted.
    return newInstance(savedStateHandleProvider.get(), applicationProvider.get(), couponHelpCaseProvider.get(), couponShowCaseProvider.get(), couponCheckCaseProvider.get(), getCouponListProvider.get(), getOjCouponListProvider.get(), cmsManagerProvider.get(), getCouponItemHelpTipCaseProvider.get());
  }

  public static EyeCouponViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationProvider, Provider<CouponHelpCase> couponHelpCaseProvider,
      Provider<EyeCouponShowCase> couponShowCaseProvider,
      Provider<EyeCouponCheckCase> couponCheckCaseProvider,
      Provider<GetCouponListCase> getCouponListProvider,
      Provider<GetOjCouponListCase> getOjCouponListProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<GetCouponItemHelpTipCase> getCouponItemHelpTipCaseProvider) {
    // Static entry point, equivalent to the constructor.
    return new EyeCouponViewModel_Factory(savedStateHandleProvider, applicationProvider, couponHelpCaseProvider, couponShowCaseProvider, couponCheckCaseProvider, getCouponListProvider, getOjCouponListProvider, cmsManagerProvider, getCouponItemHelpTipCaseProvider);
  }

  public static EyeCouponViewModel newInstance(SavedStateHandle savedStateHandle,
      Context application, CouponHelpCase couponHelpCase, EyeCouponShowCase couponShowCase,
      EyeCouponCheckCase couponCheckCase, GetCouponListCase getCouponListCase,
      GetOjCouponListCase getOjCouponListCase, CmsManager cmsManager,
      GetCouponItemHelpTipCase getCouponItemHelpTipCase) {
    // Arguments pass through in the EyeCouponViewModel constructor's parameter order.
    return new EyeCouponViewModel(savedStateHandle, application, couponHelpCase, couponShowCase, couponCheckCase, getCouponListCase, getOjCouponListCase, cmsManager, getCouponItemHelpTipCase);
  }
}
