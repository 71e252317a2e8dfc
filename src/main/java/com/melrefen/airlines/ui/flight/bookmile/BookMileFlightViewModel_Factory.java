/*
 * Builds BookMileFlightViewModel instances for Dagger and Hilt from 26 providers, one for each
 * argument of the view model's constructor. create and the constructor only store the providers.
 * Each get() asks every provider for a value in the constructor's argument order and hands the
 * values to newInstance, which calls the constructor directly. Nothing is cached at this level, so
 * every get() yields a new view model; whether the dependencies themselves are shared depends on
 * how each provider is bound. Adding, removing or reordering a view model parameter means changing
 * the fields, both provider-taking signatures and every call site here in step.
 */
package com.melrefen.airlines.ui.flight.bookmile;

import android.content.Context;

import com.melrefen.airlines.domain.OldInsuranceConfigCase;
import com.melrefen.airlines.domain.book.BookMileFlightCase;
import com.melrefen.airlines.domain.book.BookMileFlightInfoCase;
import com.melrefen.airlines.domain.book.BookServicesCase;
import com.melrefen.airlines.domain.book.EstimateFamilyBalanceCase;
import com.melrefen.airlines.domain.book.GetBookAgreementCase;
import com.melrefen.airlines.domain.book.GetBookingContactTipsCase;
import com.melrefen.airlines.domain.book.GetOrderCabinTipCase;
import com.melrefen.airlines.domain.book.GetPriceDetailTipsCase;
import com.melrefen.airlines.domain.book.MileChangeRuleCase;
import com.melrefen.airlines.domain.book.MilePriceDetailCase;
import com.melrefen.airlines.domain.book.MileVerifyPriceCase;
import com.melrefen.airlines.domain.book.PassengerInviteCase;
import com.melrefen.airlines.domain.book.UpdatePlaceOrderSaveCase;
import com.melrefen.airlines.domain.common.CheckSmsCodeCase;
import com.melrefen.airlines.domain.config.ObservePlaceOrderCase;
import com.melrefen.airlines.domain.flight.GetBaggageTipCase;
import com.melrefen.airlines.domain.flight.QueryLimitedTimeOfferPolicyCase;
import com.melrefen.airlines.domain.passenger.PassengerNumConfig;
import com.melrefen.airlines.repo.airport.BasicLocationRepo;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.ui.flight.book.DefaultBookFlightViewModelDelegate;
import com.melrefen.airlines.ui.flight.detail.BookCheckTipsCase;
import com.melrefen.airlines.ui.passenger.PassengerManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty scope metadata leaves the view model unscoped at this level. The qualifier metadata
 * records that the Context argument is the Hilt application context, not an activity context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class BookMileFlightViewModel_Factory implements Factory<BookMileFlightViewModel> {
  /**
   * Yields the application-qualified Context named in the metadata above; it fills the view
   * model's first constructor argument.
   */
  private final Provider<Context> contextProvider;

  private final Provider<MileVerifyPriceCase> verifyPriceCaseProvider;

  private final Provider<BookMileFlightInfoCase> flightInfoCaseProvider;

  private final Provider<MileChangeRuleCase> mileChangeRuleCaseProvider;

  private final Provider<MilePriceDetailCase> milePriceDetailCaseProvider;

  private final Provider<EstimateFamilyBalanceCase> estimateFamilyBalanceCaseProvider;

  private final Provider<BookServicesCase> servicesCaseProvider;

  private final Provider<GetBookAgreementCase> bookAgreementCaseProvider;

  private final Provider<PassengerNumConfig> passengerNumConfigProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<GetBaggageTipCase> getBaggageTipCaseProvider;

  private final Provider<PassengerInviteCase> passengerInviteCaseProvider;

  private final Provider<PassengerManager> passengerManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CheckSmsCodeCase> checkSmsCodeProvider;

  private final Provider<BookMileFlightCase> bookFlightProvider;

  private final Provider<OldInsuranceConfigCase> oldInsuranceConfigCaseProvider;

  /**
   * Supplies a delegate object rather than a use case. Like every other dependency, it is
   * requested from its provider again on each get().
   */
  private final Provider<DefaultBookFlightViewModelDelegate> bookFlightViewModelDelegateProvider;

  private final Provider<BookCheckTipsCase> bookCheckTipsCaseProvider;

  private final Provider<UpdatePlaceOrderSaveCase> updatePlaceOrderSaveCaseProvider;

  private final Provider<ObservePlaceOrderCase> observePlaceOrderCaseProvider;

  private final Provider<GetOrderCabinTipCase> getOrderCabinTipCaseProvider;

  private final Provider<GetBookingContactTipsCase> getBookingContactTipsProvider;

  private final Provider<GetPriceDetailTipsCase> getPriceDetailTipsProvider;

  private final Provider<QueryLimitedTimeOfferPolicyCase> queryLimitedTimeOfferPolicyCaseProvider;

  /**
   * The last provider, matching the last constructor argument; the order of the fields mirrors the
   * argument order used by get().
   */
  private final Provider<BasicLocationRepo> basicLocationRepoProvider;

  /**
   * Only stores the providers and resolves no dependency here. A failure while building any
   * dependency therefore appears on the first get() call, not at construction.
   */
  public BookMileFlightViewModel_Factory(Provider<Context> contextProvider,
      Provider<MileVerifyPriceCase> verifyPriceCaseProvider,
      Provider<BookMileFlightInfoCase> flightInfoCaseProvider,
      Provider<MileChangeRuleCase> mileChangeRuleCaseProvider,
      Provider<MilePriceDetailCase> milePriceDetailCaseProvider,
      Provider<EstimateFamilyBalanceCase> estimateFamilyBalanceCaseProvider,
      Provider<BookServicesCase> servicesCaseProvider,
      Provider<GetBookAgreementCase> bookAgreementCaseProvider,
      Provider<PassengerNumConfig> passengerNumConfigProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<GetBaggageTipCase> getBaggageTipCaseProvider,
      Provider<PassengerInviteCase> passengerInviteCaseProvider,
      Provider<PassengerManager> passengerManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<CheckSmsCodeCase> checkSmsCodeProvider,
      Provider<BookMileFlightCase> bookFlightProvider,
      Provider<OldInsuranceConfigCase> oldInsuranceConfigCaseProvider,
      Provider<DefaultBookFlightViewModelDelegate> bookFlightViewModelDelegateProvider,
      Provider<BookCheckTipsCase> bookCheckTipsCaseProvider,
      Provider<UpdatePlaceOrderSaveCase> updatePlaceOrderSaveCaseProvider,
      Provider<ObservePlaceOrderCase> observePlaceOrderCaseProvider,
      Provider<GetOrderCabinTipCase> getOrderCabinTipCaseProvider,
      Provider<GetBookingContactTipsCase> getBookingContactTipsProvider,
      Provider<GetPriceDetailTipsCase> getPriceDetailTipsProvider,
      Provider<QueryLimitedTimeOfferPolicyCase> queryLimitedTimeOfferPolicyCaseProvider,
      Provider<BasicLocationRepo> basicLocationRepoProvider) {
    this.contextProvider = contextProvider;
    this.verifyPriceCaseProvider = verifyPriceCaseProvider;
    this.flightInfoCaseProvider = flightInfoCaseProvider;
    this.mileChangeRuleCaseProvider = mileChangeRuleCaseProvider;
    this.milePriceDetailCaseProvider = milePriceDetailCaseProvider;
    this.estimateFamilyBalanceCaseProvider = estimateFamilyBalanceCaseProvider;
    this.servicesCaseProvider = servicesCaseProvider;
    this.bookAgreementCaseProvider = bookAgreementCaseProvider;
    this.passengerNumConfigProvider = passengerNumConfigProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.getBaggageTipCaseProvider = getBaggageTipCaseProvider;
    this.passengerInviteCaseProvider = passengerInviteCaseProvider;
    this.passengerManagerProvider = passengerManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.checkSmsCodeProvider = checkSmsCodeProvider;
    this.bookFlightProvider = bookFlightProvider;
    this.oldInsuranceConfigCaseProvider = oldInsuranceConfigCaseProvider;
    this.bookFlightViewModelDelegateProvider = bookFlightViewModelDelegateProvider;
    this.bookCheckTipsCaseProvider = bookCheckTipsCaseProvider;
    this.updatePlaceOrderSaveCaseProvider = updatePlaceOrderSaveCaseProvider;
    this.observePlaceOrderCaseProvider = observePlaceOrderCaseProvider;
    this.getOrderCabinTipCaseProvider = getOrderCabinTipCaseProvider;
    this.getBookingContactTipsProvider = getBookingContactTipsProvider;
    this.getPriceDetailTipsProvider = getPriceDetailTipsProvider;
    this.queryLimitedTimeOfferPolicyCaseProvider = queryLimitedTimeOfferPolicyCaseProvider;
    this.basicLocationRepoProvider = basicLocationRepoProvider;
  }

  /**
   * Calls all 26 providers one after another on every call. If one throws, the remaining providers
   * are not asked and no view model is created. Calling get() twice builds two separate view
   * models.
   */
  @Override
  public BookMileFlightViewModel get() {
    return newInstance(contextProvider.get(), verifyPriceCaseProvider.get(), flightInfoCaseProvider.get(), mileChangeRuleCaseProvider.get(), milePriceDetailCaseProvider.get(), estimateFamilyBalanceCaseProvider.get(), servicesCaseProvider.get(), bookAgreementCaseProvider.get(), passengerNumConfigProvider.get(), cmsManagerProvider.get(), getBaggageTipCaseProvider.get(), passengerInviteCaseProvider.get(), passengerManagerProvider.get(), userManagerProvider.get(), checkSmsCodeProvider.get(), bookFlightProvider.get(), oldInsuranceConfigCaseProvider.get(), bookFlightViewModelDelegateProvider.get(), bookCheckTipsCaseProvider.get(), updatePlaceOrderSaveCaseProvider.get(), observePlaceOrderCaseProvider.get(), getOrderCabinTipCaseProvider.get(), getBookingContactTipsProvider.get(), getPriceDetailTipsProvider.get(), queryLimitedTimeOfferPolicyCaseProvider.get(), basicLocationRepoProvider.get());
  }

  /**
   * Static alternative to the constructor. It takes the same providers in the same order and, like
   * the constructor, calls none of them.
   */
  public static BookMileFlightViewModel_Factory create(Provider<Context> contextProvider,
      Provider<MileVerifyPriceCase> verifyPriceCaseProvider,
      Provider<BookMileFlightInfoCase> flightInfoCaseProvider,
      Provider<MileChangeRuleCase> mileChangeRuleCaseProvider,
      Provider<MilePriceDetailCase> milePriceDetailCaseProvider,
      Provider<EstimateFamilyBalanceCase> estimateFamilyBalanceCaseProvider,
      Provider<BookServicesCase> servicesCaseProvider,
      Provider<GetBookAgreementCase> bookAgreementCaseProvider,
      Provider<PassengerNumConfig> passengerNumConfigProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<GetBaggageTipCase> getBaggageTipCaseProvider,
      Provider<PassengerInviteCase> passengerInviteCaseProvider,
      Provider<PassengerManager> passengerManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<CheckSmsCodeCase> checkSmsCodeProvider,
      Provider<BookMileFlightCase> bookFlightProvider,
      Provider<OldInsuranceConfigCase> oldInsuranceConfigCaseProvider,
      Provider<DefaultBookFlightViewModelDelegate> bookFlightViewModelDelegateProvider,
      Provider<BookCheckTipsCase> bookCheckTipsCaseProvider,
      Provider<UpdatePlaceOrderSaveCase> updatePlaceOrderSaveCaseProvider,
      Provider<ObservePlaceOrderCase> observePlaceOrderCaseProvider,
      Provider<GetOrderCabinTipCase> getOrderCabinTipCaseProvider,
      Provider<GetBookingContactTipsCase> getBookingContactTipsProvider,
      Provider<GetPriceDetailTipsCase> getPriceDetailTipsProvider,
      Provider<QueryLimitedTimeOfferPolicyCase> queryLimitedTimeOfferPolicyCaseProvider,
      Provider<BasicLocationRepo> basicLocationRepoProvider) {
    return new BookMileFlightViewModel_Factory(contextProvider, verifyPriceCaseProvider, flightInfoCaseProvider, mileChangeRuleCaseProvider, milePriceDetailCaseProvider, estimateFamilyBalanceCaseProvider, servicesCaseProvider, bookAgreementCaseProvider, passengerNumConfigProvider, cmsManagerProvider, getBaggageTipCaseProvider, passengerInviteCaseProvider, passengerManagerProvider, userManagerProvider, checkSmsCodeProvider, bookFlightProvider, oldInsuranceConfigCaseProvider, bookFlightViewModelDelegateProvider, bookCheckTipsCaseProvider, updatePlaceOrderSaveCaseProvider, observePlaceOrderCaseProvider, getOrderCabinTipCaseProvider, getBookingContactTipsProvider, getPriceDetailTipsProvider, queryLimitedTimeOfferPolicyCaseProvider, basicLocationRepoProvider);
  }

  /**
   * Builds the view model from dependencies the caller already holds, without any providers. get()
   * also goes through this method, so both paths use the same constructor with the same argument
   * order.
   */
  public static BookMileFlightViewModel newInstance(Context context,
      MileVerifyPriceCase verifyPriceCase, BookMileFlightInfoCase flightInfoCase,
      MileChangeRuleCase mileChangeRuleCase, MilePriceDetailCase milePriceDetailCase,
      EstimateFamilyBalanceCase estimateFamilyBalanceCase, BookServicesCase servicesCase,
      GetBookAgreementCase bookAgreementCase, PassengerNumConfig passengerNumConfig,
      CmsManager cmsManager, GetBaggageTipCase getBaggageTipCase,
      PassengerInviteCase passengerInviteCase, PassengerManager passengerManager,
      UserManager userManager, CheckSmsCodeCase checkSmsCodeCase, BookMileFlightCase bookFlightCase,
      OldInsuranceConfigCase oldInsuranceConfigCase,
      DefaultBookFlightViewModelDelegate bookFlightViewModelDelegate,
      BookCheckTipsCase bookCheckTipsCase, UpdatePlaceOrderSaveCase updatePlaceOrderSaveCase,
      ObservePlaceOrderCase observePlaceOrderCase, GetOrderCabinTipCase getOrderCabinTipCase,
      GetBookingContactTipsCase getBookingContactTipsCase,
      GetPriceDetailTipsCase getPriceDetailTipsCase,
      QueryLimitedTimeOfferPolicyCase queryLimitedTimeOfferPolicyCase,
      BasicLocationRepo basicLocationRepo) {
    // Does no null or other checks; every argument reaches the BookMileFlightViewModel constructor
    // exactly as given.
    return new BookMileFlightViewModel(context, verifyPriceCase, flightInfoCase, mileChangeRuleCase, milePriceDetailCase, estimateFamilyBalanceCase, servicesCase, bookAgreementCase, passengerNumConfig, cmsManager, getBaggageTipCase, passengerInviteCase, passengerManager, userManager, checkSmsCodeCase, bookFlightCase, oldInsuranceConfigCase, bookFlightViewModelDelegate, bookCheckTipsCase, updatePlaceOrderSaveCase, observePlaceOrderCase, getOrderCabinTipCase, getBookingContactTipsCase, getPriceDetailTipsCase, queryLimitedTimeOfferPolicyCase, basicLocationRepo);
  }
}
