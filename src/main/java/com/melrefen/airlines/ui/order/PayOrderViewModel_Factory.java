/*
 * Builds PayOrderViewModel instances from 27 dependencies, each reached through its own
 * javax.inject Provider. The constructor and create only store the providers, and nothing is taken
 * from them until get runs. Each get call asks every provider once, in a fixed parameter order,
 * and passes the results to newInstance, which hands them unchanged to the PayOrderViewModel
 * constructor. The factory has no mutable state of its own, so one factory can build any number of
 * view models, a new object on every get call.
 */
package com.melrefen.airlines.ui.order;

import android.content.Context;

import com.melrefen.airlines.domain.book.GetAncillaryListCase;
import com.melrefen.airlines.domain.book.GetBookingContactTipsCase;
import com.melrefen.airlines.domain.book.PayOrderTcTipsCase;
import com.melrefen.airlines.domain.flight.Get199IntoPayPopTipCase;
import com.melrefen.airlines.domain.flight.Get199PayFailurePopTipCase;
import com.melrefen.airlines.domain.flight.GetNoThroughCheckinTipCase;
import com.melrefen.airlines.domain.flight.GetThroughCheckinTipCase;
import com.melrefen.airlines.domain.flight.GetTrainHelpCmsCase;
import com.melrefen.airlines.domain.flight.QueryLimitedTimeOfferPolicyCase;
import com.melrefen.airlines.domain.order.CheckFoodPointCase;
import com.melrefen.airlines.domain.order.CheckPaidBaggageCase;
import com.melrefen.airlines.domain.order.CheckPaidMealCase;
import com.melrefen.airlines.domain.order.OrderDetailCase;
import com.melrefen.airlines.domain.pay.GetPayTypeConfigCase;
import com.melrefen.airlines.domain.pay.GetSecurityVerifyCheckTokenCase;
import com.melrefen.airlines.domain.pay.GetWalletBalanceInfoCase;
import com.melrefen.airlines.domain.pay.PaySendCodeCase;
import com.melrefen.airlines.domain.pay.PayToPayCase;
import com.melrefen.airlines.domain.pay.QueryAvailableCase;
import com.melrefen.airlines.domain.pay.QueryERMBWalletCase;
import com.melrefen.airlines.domain.pay.UpdatePayStatusCase;
import com.melrefen.airlines.domain.trips.FlightTagConfigCase;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.ui.order.pay.PaymentProcessor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty scope marker means nothing at this level caches the view model. The qualifier marker
 * records that the Context parameter is bound under Hilt's ApplicationContext qualifier, so the
 * view model receives the application context, which outlives any single screen, not an activity.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PayOrderViewModel_Factory implements Factory<PayOrderViewModel> {
  /**
   * Supplies the application Context. Like the other 26 fields, it is assigned once in the
   * constructor and afterwards only read, in get.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CheckPaidBaggageCase> checkPaidBaggageCaseProvider;

  private final Provider<CheckPaidMealCase> checkPaidMealCaseProvider;

  private final Provider<UpdatePayStatusCase> updatePayStatusProvider;

  private final Provider<OrderDetailCase> orderDetailCaseProvider;

  private final Provider<CheckFoodPointCase> checkFoodPointCaseProvider;

  private final Provider<PayToPayCase> payToPayCaseProvider;

  private final Provider<QueryERMBWalletCase> queryERMBWalletCaseProvider;

  private final Provider<PaySendCodeCase> paySendCodeCaseProvider;

  /**
   * PayAirNetCase has no import, so it resolves from this package, com.melrefen.airlines.ui.order.
   */
  private final Provider<PayAirNetCase> payAirNetCaseProvider;

  private final Provider<GetPayTypeConfigCase> getPayTypeConfigCaseProvider;

  private final Provider<GetWalletBalanceInfoCase> getWalletBalanceInfoCaseProvider;

  private final Provider<QueryAvailableCase> queryAvailableCaseProvider;

  private final Provider<GetAncillaryListCase> getAncillaryListCaseProvider;

  private final Provider<PayOrderTcTipsCase> payOrderTcTipsCaseProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<PaymentProcessor> paymentProcessorProvider;

  private final Provider<FlightTagConfigCase> flightTagConfigProvider;

  private final Provider<GetNoThroughCheckinTipCase> getNoThroughCheckinTipCaseProvider;

  private final Provider<GetThroughCheckinTipCase> getThroughCheckinTipCaseProvider;

  private final Provider<GetSecurityVerifyCheckTokenCase> getSecurityVerifyCheckTokenCaseProvider;

  private final Provider<Get199IntoPayPopTipCase> get199IntoPayPopTipCaseProvider;

  private final Provider<Get199PayFailurePopTipCase> get199PayFailurePopTipCaseProvider;

  private final Provider<GetBookingContactTipsCase> getBookingContactTipsCaseProvider;

  private final Provider<GetTrainHelpCmsCase> getTrainHelpCmsCaseProvider;

  private final Provider<QueryLimitedTimeOfferPolicyCase> queryLimitedTimeOfferPolicyCaseProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Stores each provider as given, with no null check, so a null provider is not noticed here and
   * only fails with a NullPointerException when get calls it. The 27 parameters share one order
   * with create, get, newInstance and the PayOrderViewModel constructor, so adding or removing a
   * dependency means changing the same slot in all five places.
   */
  public PayOrderViewModel_Factory(Provider<Context> contextProvider,
      Provider<CheckPaidBaggageCase> checkPaidBaggageCaseProvider,
      Provider<CheckPaidMealCase> checkPaidMealCaseProvider,
      Provider<UpdatePayStatusCase> updatePayStatusProvider,
      Provider<OrderDetailCase> orderDetailCaseProvider,
      Provider<CheckFoodPointCase> checkFoodPointCaseProvider,
      Provider<PayToPayCase> payToPayCaseProvider,
      Provider<QueryERMBWalletCase> queryERMBWalletCaseProvider,
      Provider<PaySendCodeCase> paySendCodeCaseProvider,
      Provider<PayAirNetCase> payAirNetCaseProvider,
      Provider<GetPayTypeConfigCase> getPayTypeConfigCaseProvider,
      Provider<GetWalletBalanceInfoCase> getWalletBalanceInfoCaseProvider,
      Provider<QueryAvailableCase> queryAvailableCaseProvider,
      Provider<GetAncillaryListCase> getAncillaryListCaseProvider,
      Provider<PayOrderTcTipsCase> payOrderTcTipsCaseProvider,
      Provider<CmsManager> cmsManagerProvider, Provider<PaymentProcessor> paymentProcessorProvider,
      Provider<FlightTagConfigCase> flightTagConfigProvider,
      Provider<GetNoThroughCheckinTipCase> getNoThroughCheckinTipCaseProvider,
      Provider<GetThroughCheckinTipCase> getThroughCheckinTipCaseProvider,
      Provider<GetSecurityVerifyCheckTokenCase> getSecurityVerifyCheckTokenCaseProvider,
      Provider<Get199IntoPayPopTipCase> get199IntoPayPopTipCaseProvider,
      Provider<Get199PayFailurePopTipCase> get199PayFailurePopTipCaseProvider,
      Provider<GetBookingContactTipsCase> getBookingContactTipsCaseProvider,
      Provider<GetTrainHelpCmsCase> getTrainHelpCmsCaseProvider,
      Provider<QueryLimitedTimeOfferPolicyCase> queryLimitedTimeOfferPolicyCaseProvider,
      Provider<UserManager> userManagerProvider) {
    // Only assignments happen here, so building the factory is cheap and creates no use case,
    // manager or processor.
    this.contextProvider = contextProvider;
    this.checkPaidBaggageCaseProvider = checkPaidBaggageCaseProvider;
    this.checkPaidMealCaseProvider = checkPaidMealCaseProvider;
    this.updatePayStatusProvider = updatePayStatusProvider;
    this.orderDetailCaseProvider = orderDetailCaseProvider;
    this.checkFoodPointCaseProvider = checkFoodPointCaseProvider;
    this.payToPayCaseProvider = payToPayCaseProvider;
    this.queryERMBWalletCaseProvider = queryERMBWalletCaseProvider;
    this.paySendCodeCaseProvider = paySendCodeCaseProvider;
    this.payAirNetCaseProvider = payAirNetCaseProvider;
    this.getPayTypeConfigCaseProvider = getPayTypeConfigCaseProvider;
    this.getWalletBalanceInfoCaseProvider = getWalletBalanceInfoCaseProvider;
    this.queryAvailableCaseProvider = queryAvailableCaseProvider;
    this.getAncillaryListCaseProvider = getAncillaryListCaseProvider;
    this.payOrderTcTipsCaseProvider = payOrderTcTipsCaseProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.paymentProcessorProvider = paymentProcessorProvider;
    this.flightTagConfigProvider = flightTagConfigProvider;
    this.getNoThroughCheckinTipCaseProvider = getNoThroughCheckinTipCaseProvider;
    this.getThroughCheckinTipCaseProvider = getThroughCheckinTipCaseProvider;
    this.getSecurityVerifyCheckTokenCaseProvider = getSecurityVerifyCheckTokenCaseProvider;
    this.get199IntoPayPopTipCaseProvider = get199IntoPayPopTipCaseProvider;
    this.get199PayFailurePopTipCaseProvider = get199PayFailurePopTipCaseProvider;
    this.getBookingContactTipsCaseProvider = getBookingContactTipsCaseProvider;
    this.getTrainHelpCmsCaseProvider = getTrainHelpCmsCaseProvider;
    this.queryLimitedTimeOfferPolicyCaseProvider = queryLimitedTimeOfferPolicyCaseProvider;
    // Every field is final and now set, so the set of providers is fixed for the factory's whole
    // lifetime and get only ever reads it.
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Returns a new view model on every call. Whether the dependencies inside it are shared with
   * other objects depends on how each provider is bound, since a Provider may return either a new
   * or a cached instance from get.
   */
  @Override
  public PayOrderViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in field order, from
    // context to userManager. If one throws, the providers before it have already produced their
    // values, the later ones are never asked, and no view model is built. Because every parameter
    // type is different, an argument placed in the wrong slot fails to compile instead of wiring
    // the wrong object.
    return newInstance(contextProvider.get(), checkPaidBaggageCaseProvider.get(), checkPaidMealCaseProvider.get(), updatePayStatusProvider.get(), orderDetailCaseProvider.get(), checkFoodPointCaseProvider.get(), payToPayCaseProvider.get(), queryERMBWalletCaseProvider.get(), paySendCodeCaseProvider.get(), payAirNetCaseProvider.get(), getPayTypeConfigCaseProvider.get(), getWalletBalanceInfoCaseProvider.get(), queryAvailableCaseProvider.get(), getAncillaryListCaseProvider.get(), payOrderTcTipsCaseProvider.get(), cmsManagerProvider.get(), paymentProcessorProvider.get(), flightTagConfigProvider.get(), getNoThroughCheckinTipCaseProvider.get(), getThroughCheckinTipCaseProvider.get(), getSecurityVerifyCheckTokenCaseProvider.get(), get199IntoPayPopTipCaseProvider.get(), get199PayFailurePopTipCaseProvider.get(), getBookingContactTipsCaseProvider.get(), getTrainHelpCmsCaseProvider.get(), queryLimitedTimeOfferPolicyCaseProvider.get(), userManagerProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor: it takes the 27 providers in the
   * same order and returns a new factory. Nothing is cached, so two calls give two independent
   * factories.
   */
  public static PayOrderViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CheckPaidBaggageCase> checkPaidBaggageCaseProvider,
      Provider<CheckPaidMealCase> checkPaidMealCaseProvider,
      Provider<UpdatePayStatusCase> updatePayStatusProvider,
      Provider<OrderDetailCase> orderDetailCaseProvider,
      Provider<CheckFoodPointCase> checkFoodPointCaseProvider,
      Provider<PayToPayCase> payToPayCaseProvider,
      Provider<QueryERMBWalletCase> queryERMBWalletCaseProvider,
      Provider<PaySendCodeCase> paySendCodeCaseProvider,
      Provider<PayAirNetCase> payAirNetCaseProvider,
      Provider<GetPayTypeConfigCase> getPayTypeConfigCaseProvider,
      Provider<GetWalletBalanceInfoCase> getWalletBalanceInfoCaseProvider,
      Provider<QueryAvailableCase> queryAvailableCaseProvider,
      Provider<GetAncillaryListCase> getAncillaryListCaseProvider,
      Provider<PayOrderTcTipsCase> payOrderTcTipsCaseProvider,
      Provider<CmsManager> cmsManagerProvider, Provider<PaymentProcessor> paymentProcessorProvider,
      Provider<FlightTagConfigCase> flightTagConfigProvider,
      Provider<GetNoThroughCheckinTipCase> getNoThroughCheckinTipCaseProvider,
      Provider<GetThroughCheckinTipCase> getThroughCheckinTipCaseProvider,
      Provider<GetSecurityVerifyCheckTokenCase> getSecurityVerifyCheckTokenCaseProvider,
      Provider<Get199IntoPayPopTipCase> get199IntoPayPopTipCaseProvider,
      Provider<Get199PayFailurePopTipCase> get199PayFailurePopTipCaseProvider,
      Provider<GetBookingContactTipsCase> getBookingContactTipsCaseProvider,
      Provider<GetTrainHelpCmsCase> getTrainHelpCmsCaseProvider,
      Provider<QueryLimitedTimeOfferPolicyCase> queryLimitedTimeOfferPolicyCaseProvider,
      Provider<UserManager> userManagerProvider) {
    // Passes the providers through untouched and, like the constructor, checks none of them.
    return new PayOrderViewModel_Factory(contextProvider, checkPaidBaggageCaseProvider, checkPaidMealCaseProvider, updatePayStatusProvider, orderDetailCaseProvider, checkFoodPointCaseProvider, payToPayCaseProvider, queryERMBWalletCaseProvider, paySendCodeCaseProvider, payAirNetCaseProvider, getPayTypeConfigCaseProvider, getWalletBalanceInfoCaseProvider, queryAvailableCaseProvider, getAncillaryListCaseProvider, payOrderTcTipsCaseProvider, cmsManagerProvider, paymentProcessorProvider, flightTagConfigProvider, getNoThroughCheckinTipCaseProvider, getThroughCheckinTipCaseProvider, getSecurityVerifyCheckTokenCaseProvider, get199IntoPayPopTipCaseProvider, get199PayFailurePopTipCaseProvider, getBookingContactTipsCaseProvider, getTrainHelpCmsCaseProvider, queryLimitedTimeOfferPolicyCaseProvider, userManagerProvider);
  }

  /**
   * Builds the view model from ready instances instead of providers, so a caller can pass objects
   * directly without wrapping them. Nothing here checks for null, so any null goes through to the
   * PayOrderViewModel constructor as it is.
   */
  public static PayOrderViewModel newInstance(Context context,
      CheckPaidBaggageCase checkPaidBaggageCase, CheckPaidMealCase checkPaidMealCase,
      UpdatePayStatusCase updatePayStatusCase, OrderDetailCase orderDetailCase,
      CheckFoodPointCase checkFoodPointCase, PayToPayCase payToPayCase,
      QueryERMBWalletCase queryERMBWalletCase, PaySendCodeCase paySendCodeCase,
      PayAirNetCase payAirNetCase, GetPayTypeConfigCase getPayTypeConfigCase,
      GetWalletBalanceInfoCase getWalletBalanceInfoCase, QueryAvailableCase queryAvailableCase,
      GetAncillaryListCase getAncillaryListCase, PayOrderTcTipsCase payOrderTcTipsCase,
      CmsManager cmsManager, PaymentProcessor paymentProcessor, FlightTagConfigCase flightTagConfig,
      GetNoThroughCheckinTipCase getNoThroughCheckinTipCase,
      GetThroughCheckinTipCase getThroughCheckinTipCase,
      GetSecurityVerifyCheckTokenCase getSecurityVerifyCheckTokenCase,
      Get199IntoPayPopTipCase get199IntoPayPopTipCase,
      Get199PayFailurePopTipCase get199PayFailurePopTipCase,
      GetBookingContactTipsCase getBookingContactTipsCase, GetTrainHelpCmsCase getTrainHelpCmsCase,
      QueryLimitedTimeOfferPolicyCase queryLimitedTimeOfferPolicyCase, UserManager userManager) {
    // This is the only place in the factory that constructs PayOrderViewModel, and get goes
    // through it, so both paths build the object in the same way.
    return new PayOrderViewModel(context, checkPaidBaggageCase, checkPaidMealCase, updatePayStatusCase, orderDetailCase, checkFoodPointCase, payToPayCase, queryERMBWalletCase, paySendCodeCase, payAirNetCase, getPayTypeConfigCase, getWalletBalanceInfoCase, queryAvailableCase, getAncillaryListCase, payOrderTcTipsCase, cmsManager, paymentProcessor, flightTagConfig, getNoThroughCheckinTipCase, getThroughCheckinTipCase, getSecurityVerifyCheckTokenCase, get199IntoPayPopTipCase, get199PayFailurePopTipCase, getBookingContactTipsCase, getTrainHelpCmsCase, queryLimitedTimeOfferPolicyCase, userManager);
  }
}
