/*
 * Builds a CouponViewModel from eight providers. The constructor and create only store the
 * providers. Each get asks every provider for an instance and passes the results to newInstance,
 * which calls the CouponViewModel constructor directly. Nothing is cached here, so every get
 * yields a new view model; whether its dependencies are shared depends on how each provider is
 * scoped. newInstance can also be called with ready-made dependencies, without providers.
 */
package com.melrefen.airlines.ui.coupon;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.melrefen.airlines.domain.coupon.CheckCouponCase;
import com.melrefen.airlines.domain.coupon.CouponCheckCase;
import com.melrefen.airlines.domain.coupon.CouponHelpCase;
import com.melrefen.airlines.domain.coupon.CouponShowCase;
import com.melrefen.airlines.domain.passenger.GetBeneficiaryListCase;
import com.melrefen.airlines.domain.passenger.PassengerDeemBeneficiaryCase;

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
public final class CouponViewModel_Factory implements Factory<CouponViewModel> {
  // Providers are stored rather than instances, so each dependency is resolved only when get runs.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> applicationProvider;

  private final Provider<CouponHelpCase> couponHelpCaseProvider;

  private final Provider<CouponShowCase> couponShowCaseProvider;

  private final Provider<CouponCheckCase> couponCheckCaseProvider;

  private final Provider<GetBeneficiaryListCase> getBeneficiaryListProvider;

  private final Provider<PassengerDeemBeneficiaryCase> passengerDeemBeneficiaryCaseProvider;

  private final Provider<CheckCouponCase> checkCouponCaseProvider;

  public CouponViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationProvider, Provider<CouponHelpCase> couponHelpCaseProvider,
      Provider<CouponShowCase> couponShowCaseProvider,
      Provider<CouponCheckCase> couponCheckCaseProvider,
      Provider<GetBeneficiaryListCase> getBeneficiaryListProvider,
      Provider<PassengerDeemBeneficiaryCase> passengerDeemBeneficiaryCaseProvider,
      Provider<CheckCouponCase> checkCouponCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.applicationProvider = applicationProvider;
    this.couponHelpCaseProvider = couponHelpCaseProvider;
    this.couponShowCaseProvider = couponShowCaseProvider;
    this.couponCheckCaseProvider = couponCheckCaseProvider;
    this.getBeneficiaryListProvider = getBeneficiaryListProvider;
    this.passengerDeemBeneficiaryCaseProvider = passengerDeemBeneficiaryCaseProvider;
    this.checkCouponCaseProvider = checkCouponCaseProvider;
  }

  @Override
  public CouponViewModel get() {
    // Every get resolves all eight providers afresh, in parameter order. If any provider throws,
    // no view model is created.
    return newInstance(savedStateHandleProvider.get(), applicationProvider.get(), couponHelpCaseProvider.get(), couponShowCaseProvider.get(), couponCheckCaseProvider.get(), getBeneficiaryListProvider.get(), passengerDeemBeneficiaryCaseProvider.get(), checkCouponCaseProvider.get());
  }

  public static CouponViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationProvider, Provider<CouponHelpCase> couponHelpCaseProvider,
      Provider<CouponShowCase> couponShowCaseProvider,
      Provider<CouponCheckCase> couponCheckCaseProvider,
      Provider<GetBeneficiaryListCase> getBeneficiaryListProvider,
      Provider<PassengerDeemBeneficiaryCase> passengerDeemBeneficiaryCaseProvider,
      Provider<CheckCouponCase> checkCouponCaseProvider) {
    // Static entry point, equivalent to calling the constructor with the same providers.
    return new CouponViewModel_Factory(savedStateHandleProvider, applicationProvider, couponHelpCaseProvider, couponShowCaseProvider, couponCheckCaseProvider, getBeneficiaryListProvider, passengerDeemBeneficiaryCaseProvider, checkCouponCaseProvider);
  }

  public static CouponViewModel newInstance(SavedStateHandle savedStateHandle, Context application,
      CouponHelpCase couponHelpCase, CouponShowCase couponShowCase,
      CouponCheckCase couponCheckCase, GetBeneficiaryListCase getBeneficiaryList,
      PassengerDeemBeneficiaryCase passengerDeemBeneficiaryCase,
      CheckCouponCase checkCouponCase) {
    // Arguments pass straight through in the order of the CouponViewModel constructor's
    // parameters.
    return new CouponViewModel(savedStateHandle, application, couponHelpCase, couponShowCase, couponCheckCase, getBeneficiaryList, passengerDeemBeneficiaryCase, checkCouponCase);
  }
}
