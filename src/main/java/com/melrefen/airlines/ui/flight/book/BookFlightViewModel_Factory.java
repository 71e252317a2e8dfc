/*
 * Builds BookFlightViewModel objects for the dependency-injection framework. It holds one
 * javax.inject Provider for each constructor argument and resolves them only when an instance is
 * requested. The constructor, or the static create method that just forwards to it, stores the
 * providers. get() then pulls one value from each provider in a fixed order and passes the results
 * to newInstance, which calls the BookFlightViewModel constructor. newInstance is static and takes
 * objects that are already resolved, so a caller can build the view model with no providers at
 * all. The final provider fields are the only state, and every parameter list here follows the
 * same order as the BookFlightViewModel constructor.
 */
package com.melrefen.airlines.ui.flight.book;

import android.content.Context;

import com.google.gson.Gson;
import com.melrefen.airlines.data.mappers.OJAddressMapper;
import com.melrefen.airlines.data.repo.flight.FlightRepo;
import com.melrefen.airlines.domain.InsuranceConfigCase;
import com.melrefen.airlines.domain.OldInsuranceConfigCase;
import com.melrefen.airlines.domain.RobTipsConfigCase;
import com.melrefen.airlines.domain.book.ActivityHelpConfigCase;
import com.melrefen.airlines.domain.book.ActivityTipsConfigCase;
import com.melrefen.airlines.domain.book.BookFlightCase;
import com.melrefen.airlines.domain.book.BookFlightCaseV2;
import com.melrefen.airlines.domain.book.BookFlightForMultiTripCase;
import com.melrefen.airlines.domain.book.BookGetAncillaryCase;
import com.melrefen.airlines.domain.book.BookGetXProductCase;
import com.melrefen.airlines.domain.book.BookGetXProductDetailCase;
import com.melrefen.airlines.domain.book.GetAncillaryListCase;
import com.melrefen.airlines.domain.book.GetBookAgreementCase;
import com.melrefen.airlines.domain.book.GetBookingContactTipsCase;
import com.melrefen.airlines.domain.book.GetOrderCabinTipCase;
import com.melrefen.airlines.domain.book.GetPassengerHelpTipCase;
import com.melrefen.airlines.domain.book.GetPointExCashHelpTipCase;
import com.melrefen.airlines.domain.book.GetPointToCashOptionsCase;
import com.melrefen.airlines.domain.book.GetPostWaysCase;
import com.melrefen.airlines.domain.book.GetPreBookReceiptHelpTipCase;
import com.melrefen.airlines.domain.book.GetPriceDetailTipsCase;
import com.melrefen.airlines.domain.book.LoadListBillsInfoForPreBookCase;
import com.melrefen.airlines.domain.book.ObservePreBookReceiptFuncSwitchCase;
import com.melrefen.airlines.domain.book.ObserveReceiptGetWayCase;
import com.melrefen.airlines.domain.book.ObserveReceiptGetWayHelpCase;
import com.melrefen.airlines.domain.book.PassengerInviteCase;
import com.melrefen.airlines.domain.book.PriceDetailCase;
import com.melrefen.airlines.domain.book.UpdatePlaceOrderSaveCase;
import com.melrefen.airlines.domain.common.SendSmscodeCase;
import com.melrefen.airlines.domain.config.ObservePlaceOrderCase;
import com.melrefen.airlines.domain.contacts.GetDefaultAddressCase;
import com.melrefen.airlines.domain.coupon.GetCouponListCase;
import com.melrefen.airlines.domain.flight.ActivityListTipsConfigCase;
import com.melrefen.airlines.domain.flight.BookConfirmPointsSimulateOtaConfigCase;
import com.melrefen.airlines.domain.flight.BookPlusMemberTipsConfigCase;
import com.melrefen.airlines.domain.flight.GetBaggageTipCase;
import com.melrefen.airlines.domain.flight.GetNoThroughCheckinTipCase;
import com.melrefen.airlines.domain.flight.GetThroughCheckinTipCase;
import com.melrefen.airlines.domain.flight.GetTrainHelpCmsCase;
import com.melrefen.airlines.domain.flight.ObservePriceAvailableActivityCase;
import com.melrefen.airlines.domain.flight.RefundInsuranceConfigCase;
import com.melrefen.airlines.domain.flight.UpdateAvailableActivitiesCase;
import com.melrefen.airlines.domain.insurance.QueryInsuranceCase;
import com.melrefen.airlines.domain.insurance.QueryInsurancePriceCase;
import com.melrefen.airlines.domain.order.VerifyConfigCase;
import com.melrefen.airlines.domain.passenger.PassengerDeemBeneficiaryCase;
import com.melrefen.airlines.domain.passenger.PassengerDeemSelfCase;
import com.melrefen.airlines.domain.passenger.PassengerNumConfig;
import com.melrefen.airlines.domain.plus.FetchBookPlusAdConfigCase;
import com.melrefen.airlines.domain.plus.FetchFuncSwitchCase;
import com.melrefen.airlines.domain.trips.FlightTagConfigCase;
import com.melrefen.airlines.domain.user.ObserveUserCase;
import com.melrefen.airlines.domain.user.UpdateUserCase;
import com.melrefen.airlines.repo.airport.BasicLocationRepo;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.ui.flight.detail.BookCheckTipsCase;
import com.melrefen.airlines.ui.flight.result.FlightDataManger;
import com.melrefen.airlines.ui.passenger.PassengerManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class BookFlightViewModel_Factory implements Factory<BookFlightViewModel> {
  /**
   * Feeds the first constructor argument. Under the qualifier recorded above it delivers the
   * application-level Context rather than one belonging to a single screen. Calling get() on this
   * provider, not storing it, is what yields the Context object.
   */
  private final Provider<Context> contextProvider;

  /**
   * FlightDataManger and PassengerManager (next field but one) are imported from sibling UI
   * packages, ui.flight.result and ui.passenger, not from the domain layer. Like every field here,
   * this one is set once in the constructor and only read in get(). Whether a call on it returns a
   * shared object or a new one depends on how the type is bound elsewhere, not on this factory.
   */
  private final Provider<FlightDataManger> flightDataMangerProvider;

  private final Provider<PassengerNumConfig> passengerNumConfigProvider;

  private final Provider<PassengerManager> passengerManagerProvider;

  private final Provider<PassengerDeemSelfCase> passengerDeemSelfCaseProvider;

  /**
   * The field name drops the Get prefix of its type, GetBookAgreementCase, while the newInstance
   * parameter is bookAgreementCase. Only argument position ties field, parameter and view model
   * argument together.
   */
  private final Provider<GetBookAgreementCase> bookAgreementCaseProvider;

  private final Provider<PassengerDeemBeneficiaryCase> passengerDeemBeneficiaryCaseProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * observeUserProvider and updateUserProvider (next field) hold ObserveUserCase and
   * UpdateUserCase although their names omit Case. Renaming either field has no effect on wiring,
   * because get() passes values by position.
   */
  private final Provider<ObserveUserCase> observeUserProvider;

  private final Provider<UpdateUserCase> updateUserProvider;

  private final Provider<PassengerInviteCase> passengerInviteCaseProvider;

  private final Provider<SendSmscodeCase> sendSmscodeCaseProvider;

  private final Provider<GetPointToCashOptionsCase> getPointToCashOptionsProvider;

  private final Provider<GetPointExCashHelpTipCase> getPointExCashHelpTipProvider;

  private final Provider<GetPreBookReceiptHelpTipCase> getPreBookReceiptHelpTipProvider;

  private final Provider<GetBookingContactTipsCase> getBookingContactTipsProvider;

  private final Provider<GetPriceDetailTipsCase> getPriceDetailTipsProvider;

  private final Provider<GetPassengerHelpTipCase> getPassengerHelpTipProvider;

  private final Provider<GetCouponListCase> getCouponListProvider;

  private final Provider<ObserveReceiptGetWayCase> observeReceiptGetWayProvider;

  private final Provider<ObserveReceiptGetWayHelpCase> observeReceiptGetWayHelpProvider;

  private final Provider<ObservePreBookReceiptFuncSwitchCase> observePreBookReceiptFuncSwitchProvider;

  private final Provider<LoadListBillsInfoForPreBookCase> loadListBillsInfoForPreBookCaseProvider;

  private final Provider<GetPostWaysCase> getPostWaysProvider;

  private final Provider<GetDefaultAddressCase> getDefaultAddressProvider;

  /**
   * OJAddressMapper comes from the data.mappers package. It is injected next to
   * GetDefaultAddressCase and passed through untouched; this factory never calls it.
   */
  private final Provider<OJAddressMapper> ojAddressMapperProvider;

  /**
   * CheckReceiptState has no import, so Java resolves it from this class's own package,
   * com.melrefen.airlines.ui.flight.book. The same holds for BookFlightAirNetCase,
   * DefaultBookFlightViewModelDelegate and BookFlightViewModel itself. Moving any of them to
   * another package requires adding an import here.
   */
  private final Provider<CheckReceiptState> checkReceiptStateProvider;

  private final Provider<VerifyConfigCase> verifyConfigCaseProvider;

  private final Provider<FetchBookPlusAdConfigCase> fetchBookPlusAdConfigCaseProvider;

  /**
   * This field and the next one have the same type, FetchFuncSwitchCase. The class annotation
   * records no qualifier other than ApplicationContext, so both are filled from the same binding,
   * and whether they end up as one shared object or two depends on that binding's scope. Because
   * the types match, swapping these two anywhere in the chain still compiles but swaps which value
   * the view model receives as fetchFuncSwitchCase and which as fetchSxFamilyEnterConfigCase.
   */
  private final Provider<FetchFuncSwitchCase> fetchFuncSwitchCaseProvider;

  private final Provider<FetchFuncSwitchCase> fetchSxFamilyEnterConfigCaseProvider;

  /**
   * BookFlightAirNetCase resolves from this package, like CheckReceiptState. It sits between the
   * switch cases and the Gson provider in every parameter list, and that slot must match the view
   * model constructor.
   */
  private final Provider<BookFlightAirNetCase> bookFlightAirNetCaseProvider;

  /**
   * The Gson instance goes to the view model exactly as the provider returns it. The factory adds
   * no type adapters or settings of its own.
   */
  private final Provider<Gson> gsonProvider;

  /**
   * BookFlightCase, BookFlightCaseV2 and BookFlightForMultiTripCase are all injected together. The
   * factory does not choose between them, so every view model receives all three, and any choice
   * between them is made inside BookFlightViewModel.
   */
  private final Provider<BookFlightCase> bookFlightProvider;

  private final Provider<BookFlightCaseV2> bookFlightV2Provider;

  private final Provider<BookFlightForMultiTripCase> bookFlightForMultiTripProvider;

  /**
   * This provider is declared with the concrete class DefaultBookFlightViewModelDelegate rather
   * than an interface. Whatever it supplies must therefore be that class or a subclass of it.
   */
  private final Provider<DefaultBookFlightViewModelDelegate> bookFlightViewModelDelegateProvider;

  /**
   * FlightRepo here and BasicLocationRepo further down are repositories handed straight to the
   * view model, alongside the use-case objects. The factory does nothing with them beyond passing
   * them on.
   */
  private final Provider<FlightRepo> flightRepoProvider;

  /**
   * BookCheckTipsCase is imported from ui.flight.detail, a UI package, unlike most use cases here,
   * which come from the domain packages.
   */
  private final Provider<BookCheckTipsCase> bookCheckTipsCaseProvider;

  private final Provider<BookGetAncillaryCase> bookGetAncillaryCaseProvider;

  private final Provider<GetAncillaryListCase> getAncillaryListCaseProvider;

  /**
   * getXProductCaseProvider and getXProductDetailCaseProvider hold BookGetXProductCase and
   * BookGetXProductDetailCase, whose names start with Book. Matching by type, not by field name,
   * is the way to trace which argument each becomes.
   */
  private final Provider<BookGetXProductCase> getXProductCaseProvider;

  private final Provider<BookGetXProductDetailCase> getXProductDetailCaseProvider;

  private final Provider<QueryInsuranceCase> queryInsuranceCaseProvider;

  private final Provider<QueryInsurancePriceCase> queryInsurancePriceCaseProvider;

  private final Provider<RobTipsConfigCase> robTipsConfigCaseProvider;

  /**
   * InsuranceConfigCase and OldInsuranceConfigCase are both always supplied. No branch in this
   * factory leaves one of them out, so the view model can rely on receiving both.
   */
  private final Provider<InsuranceConfigCase> insuranceConfigCaseProvider;

  private final Provider<OldInsuranceConfigCase> oldInsuranceConfigCaseProvider;

  private final Provider<ActivityTipsConfigCase> activityTipsConfigCaseProvider;

  private final Provider<UpdateAvailableActivitiesCase> updateAvailableActivitiesCaseProvider;

  private final Provider<ObservePriceAvailableActivityCase> observePriceAvailableActivityCaseProvider;

  private final Provider<ActivityListTipsConfigCase> activityListTipsConfigCaseProvider;

  private final Provider<ActivityHelpConfigCase> activityHelpConfigCaseProvider;

  private final Provider<PriceDetailCase> priceDetailCaseProvider;

  private final Provider<UpdatePlaceOrderSaveCase> updatePlaceOrderSaveCaseProvider;

  private final Provider<ObservePlaceOrderCase> observePlaceOrderCaseProvider;

  private final Provider<GetOrderCabinTipCase> getOrderCabinTipCaseProvider;

  /**
   * Holds a FlightTagConfigCase despite the shorter name. It keeps its fixed slot after
   * getOrderCabinTipCaseProvider in every list.
   */
  private final Provider<FlightTagConfigCase> flightTagConfigProvider;

  private final Provider<GetBaggageTipCase> getBaggageTipCaseProvider;

  /**
   * The no-through and through check-in tip cases are separate types, so a swap between these two
   * fields would not compile. Reordering them therefore only requires changing the order in every
   * parameter list consistently.
   */
  private final Provider<GetNoThroughCheckinTipCase> getNoThroughCheckinTipCaseProvider;

  private final Provider<GetThroughCheckinTipCase> getThroughCheckinTipCaseProvider;

  private final Provider<GetTrainHelpCmsCase> getTrainHelpCmsCaseProvider;

  private final Provider<BookConfirmPointsSimulateOtaConfigCase> bookConfirmPointsSimulateOtaConfigCaseProvider;

  /**
   * The field name says Tip while its type, BookPlusMemberTipsConfigCase, and the newInstance
   * parameter, bookPlusMemberTipsConfigCase, say Tips. The binding works only because position 66
   * lines up in every list.
   */
  private final Provider<BookPlusMemberTipsConfigCase> bookPlusMemberTipConfigCaseProvider;

  private final Provider<BasicLocationRepo> basicLocationRepoProvider;

  /**
   * This is the last field and the last parameter in every list. A new dependency added here must
   * be appended at the same position in the constructor, create, get, newInstance and the
   * BookFlightViewModel constructor, or values shift into the wrong parameters.
   */
  private final Provider<RefundInsuranceConfigCase> refundInsuranceConfigCaseProvider;

  /**
   * Only stores the providers and never calls get() on any of them, so constructing the factory
   * resolves no dependency. A provider that would fail shows that failure only when get() runs. No
   * null check is made, so a null provider is accepted here and throws a NullPointerException
   * later, in get().
   */
  public BookFlightViewModel_Factory(Provider<Context> contextProvider,
      Provider<FlightDataManger> flightDataMangerProvider,
      Provider<PassengerNumConfig> passengerNumConfigProvider,
      Provider<PassengerManager> passengerManagerProvider,
      Provider<PassengerDeemSelfCase> passengerDeemSelfCaseProvider,
      Provider<GetBookAgreementCase> bookAgreementCaseProvider,
      Provider<PassengerDeemBeneficiaryCase> passengerDeemBeneficiaryCaseProvider,
      Provider<CmsManager> cmsManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<ObserveUserCase> observeUserProvider, Provider<UpdateUserCase> updateUserProvider,
      Provider<PassengerInviteCase> passengerInviteCaseProvider,
      Provider<SendSmscodeCase> sendSmscodeCaseProvider,
      Provider<GetPointToCashOptionsCase> getPointToCashOptionsProvider,
      Provider<GetPointExCashHelpTipCase> getPointExCashHelpTipProvider,
      Provider<GetPreBookReceiptHelpTipCase> getPreBookReceiptHelpTipProvider,
      Provider<GetBookingContactTipsCase> getBookingContactTipsProvider,
      Provider<GetPriceDetailTipsCase> getPriceDetailTipsProvider,
      Provider<GetPassengerHelpTipCase> getPassengerHelpTipProvider,
      Provider<GetCouponListCase> getCouponListProvider,
      Provider<ObserveReceiptGetWayCase> observeReceiptGetWayProvider,
      Provider<ObserveReceiptGetWayHelpCase> observeReceiptGetWayHelpProvider,
      Provider<ObservePreBookReceiptFuncSwitchCase> observePreBookReceiptFuncSwitchProvider,
      Provider<LoadListBillsInfoForPreBookCase> loadListBillsInfoForPreBookCaseProvider,
      Provider<GetPostWaysCase> getPostWaysProvider,
      Provider<GetDefaultAddressCase> getDefaultAddressProvider,
      Provider<OJAddressMapper> ojAddressMapperProvider,
      Provider<CheckReceiptState> checkReceiptStateProvider,
      Provider<VerifyConfigCase> verifyConfigCaseProvider,
      Provider<FetchBookPlusAdConfigCase> fetchBookPlusAdConfigCaseProvider,
      Provider<FetchFuncSwitchCase> fetchFuncSwitchCaseProvider,
      Provider<FetchFuncSwitchCase> fetchSxFamilyEnterConfigCaseProvider,
      Provider<BookFlightAirNetCase> bookFlightAirNetCaseProvider, Provider<Gson> gsonProvider,
      Provider<BookFlightCase> bookFlightProvider,
      Provider<BookFlightCaseV2> bookFlightV2Provider,
      Provider<BookFlightForMultiTripCase> bookFlightForMultiTripProvider,
      Provider<DefaultBookFlightViewModelDelegate> bookFlightViewModelDelegateProvider,
      Provider<FlightRepo> flightRepoProvider, Provider<BookCheckTipsCase> bookCheckTipsCaseProvider,
      Provider<BookGetAncillaryCase> bookGetAncillaryCaseProvider,
      Provider<GetAncillaryListCase> getAncillaryListCaseProvider,
      Provider<BookGetXProductCase> getXProductCaseProvider,
      Provider<BookGetXProductDetailCase> getXProductDetailCaseProvider,
      Provider<QueryInsuranceCase> queryInsuranceCaseProvider,
      Provider<QueryInsurancePriceCase> queryInsurancePriceCaseProvider,
      Provider<RobTipsConfigCase> robTipsConfigCaseProvider,
      Provider<InsuranceConfigCase> insuranceConfigCaseProvider,
      Provider<OldInsuranceConfigCase> oldInsuranceConfigCaseProvider,
      Provider<ActivityTipsConfigCase> activityTipsConfigCaseProvider,
      Provider<UpdateAvailableActivitiesCase> updateAvailableActivitiesCaseProvider,
      Provider<ObservePriceAvailableActivityCase> observePriceAvailableActivityCaseProvider,
      Provider<ActivityListTipsConfigCase> activityListTipsConfigCaseProvider,
      Provider<ActivityHelpConfigCase> activityHelpConfigCaseProvider,
      Provider<PriceDetailCase> priceDetailCaseProvider,
      Provider<UpdatePlaceOrderSaveCase> updatePlaceOrderSaveCaseProvider,
      Provider<ObservePlaceOrderCase> observePlaceOrderCaseProvider,
      Provider<GetOrderCabinTipCase> getOrderCabinTipCaseProvider,
      Provider<FlightTagConfigCase> flightTagConfigProvider,
      Provider<GetBaggageTipCase> getBaggageTipCaseProvider,
      Provider<GetNoThroughCheckinTipCase> getNoThroughCheckinTipCaseProvider,
      Provider<GetThroughCheckinTipCase> getThroughCheckinTipCaseProvider,
      Provider<GetTrainHelpCmsCase> getTrainHelpCmsCaseProvider,
      Provider<BookConfirmPointsSimulateOtaConfigCase> bookConfirmPointsSimulateOtaConfigCaseProvider,
      Provider<BookPlusMemberTipsConfigCase> bookPlusMemberTipConfigCaseProvider,
      Provider<BasicLocationRepo> basicLocationRepoProvider,
      Provider<RefundInsuranceConfigCase> refundInsuranceConfigCaseProvider) {
    // Assignments follow parameter order one to one. All fields are final, so Java requires each
    // one to be assigned exactly once in this constructor.
    this.contextProvider = contextProvider;
    this.flightDataMangerProvider = flightDataMangerProvider;
    this.passengerNumConfigProvider = passengerNumConfigProvider;
    this.passengerManagerProvider = passengerManagerProvider;
    this.passengerDeemSelfCaseProvider = passengerDeemSelfCaseProvider;
    this.bookAgreementCaseProvider = bookAgreementCaseProvider;
    this.passengerDeemBeneficiaryCaseProvider = passengerDeemBeneficiaryCaseProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.observeUserProvider = observeUserProvider;
    this.updateUserProvider = updateUserProvider;
    this.passengerInviteCaseProvider = passengerInviteCaseProvider;
    this.sendSmscodeCaseProvider = sendSmscodeCaseProvider;
    this.getPointToCashOptionsProvider = getPointToCashOptionsProvider;
    this.getPointExCashHelpTipProvider = getPointExCashHelpTipProvider;
    this.getPreBookReceiptHelpTipProvider = getPreBookReceiptHelpTipProvider;
    this.getBookingContactTipsProvider = getBookingContactTipsProvider;
    this.getPriceDetailTipsProvider = getPriceDetailTipsProvider;
    this.getPassengerHelpTipProvider = getPassengerHelpTipProvider;
    this.getCouponListProvider = getCouponListProvider;
    this.observeReceiptGetWayProvider = observeReceiptGetWayProvider;
    this.observeReceiptGetWayHelpProvider = observeReceiptGetWayHelpProvider;
    this.observePreBookReceiptFuncSwitchProvider = observePreBookReceiptFuncSwitchProvider;
    this.loadListBillsInfoForPreBookCaseProvider = loadListBillsInfoForPreBookCaseProvider;
    this.getPostWaysProvider = getPostWaysProvider;
    this.getDefaultAddressProvider = getDefaultAddressProvider;
    this.ojAddressMapperProvider = ojAddressMapperProvider;
    this.checkReceiptStateProvider = checkReceiptStateProvider;
    this.verifyConfigCaseProvider = verifyConfigCaseProvider;
    this.fetchBookPlusAdConfigCaseProvider = fetchBookPlusAdConfigCaseProvider;
    // Each of the two FetchFuncSwitchCase parameters is copied into the field with the matching
    // name. Crossing these two lines would compile without any warning.
    this.fetchFuncSwitchCaseProvider = fetchFuncSwitchCaseProvider;
    this.fetchSxFamilyEnterConfigCaseProvider = fetchSxFamilyEnterConfigCaseProvider;
    this.bookFlightAirNetCaseProvider = bookFlightAirNetCaseProvider;
    this.gsonProvider = gsonProvider;
    this.bookFlightProvider = bookFlightProvider;
    this.bookFlightV2Provider = bookFlightV2Provider;
    this.bookFlightForMultiTripProvider = bookFlightForMultiTripProvider;
    // Stores the provider for the concrete delegate class. Like the others, it stays unresolved
    // until get().
    this.bookFlightViewModelDelegateProvider = bookFlightViewModelDelegateProvider;
    this.flightRepoProvider = flightRepoProvider;
    this.bookCheckTipsCaseProvider = bookCheckTipsCaseProvider;
    this.bookGetAncillaryCaseProvider = bookGetAncillaryCaseProvider;
    this.getAncillaryListCaseProvider = getAncillaryListCaseProvider;
    this.getXProductCaseProvider = getXProductCaseProvider;
    this.getXProductDetailCaseProvider = getXProductDetailCaseProvider;
    this.queryInsuranceCaseProvider = queryInsuranceCaseProvider;
    this.queryInsurancePriceCaseProvider = queryInsurancePriceCaseProvider;
    this.robTipsConfigCaseProvider = robTipsConfigCaseProvider;
    this.insuranceConfigCaseProvider = insuranceConfigCaseProvider;
    this.oldInsuranceConfigCaseProvider = oldInsuranceConfigCaseProvider;
    this.activityTipsConfigCaseProvider = activityTipsConfigCaseProvider;
    this.updateAvailableActivitiesCaseProvider = updateAvailableActivitiesCaseProvider;
    this.observePriceAvailableActivityCaseProvider = observePriceAvailableActivityCaseProvider;
    this.activityListTipsConfigCaseProvider = activityListTipsConfigCaseProvider;
    this.activityHelpConfigCaseProvider = activityHelpConfigCaseProvider;
    this.priceDetailCaseProvider = priceDetailCaseProvider;
    this.updatePlaceOrderSaveCaseProvider = updatePlaceOrderSaveCaseProvider;
    this.observePlaceOrderCaseProvider = observePlaceOrderCaseProvider;
    this.getOrderCabinTipCaseProvider = getOrderCabinTipCaseProvider;
    this.flightTagConfigProvider = flightTagConfigProvider;
    this.getBaggageTipCaseProvider = getBaggageTipCaseProvider;
    this.getNoThroughCheckinTipCaseProvider = getNoThroughCheckinTipCaseProvider;
    this.getThroughCheckinTipCaseProvider = getThroughCheckinTipCaseProvider;
    this.getTrainHelpCmsCaseProvider = getTrainHelpCmsCaseProvider;
    this.bookConfirmPointsSimulateOtaConfigCaseProvider = bookConfirmPointsSimulateOtaConfigCaseProvider;
    this.bookPlusMemberTipConfigCaseProvider = bookPlusMemberTipConfigCaseProvider;
    this.basicLocationRepoProvider = basicLocationRepoProvider;
    // The final assignment. Its parameter is the last one in the signature above, matching the
    // field order.
    this.refundInsuranceConfigCaseProvider = refundInsuranceConfigCaseProvider;
  }

  /**
   * Each call resolves every provider again and builds a new view model. Two calls give two
   * distinct BookFlightViewModel objects, while whether their dependencies are shared depends on
   * each binding.
   */
  @Override
  public BookFlightViewModel get() {
    // Java evaluates arguments left to right, so providers are asked in field order:
    // contextProvider first and refundInsuranceConfigCaseProvider last. If one throws, the
    // providers after it are not called and no view model is created. Any null a provider returns
    // is passed on unchanged to newInstance.
    return newInstance(contextProvider.get(), flightDataMangerProvider.get(), passengerNumConfigProvider.get(), passengerManagerProvider.get(), passengerDeemSelfCaseProvider.get(), bookAgreementCaseProvider.get(), passengerDeemBeneficiaryCaseProvider.get(), cmsManagerProvider.get(), userManagerProvider.get(), observeUserProvider.get(), updateUserProvider.get(), passengerInviteCaseProvider.get(), sendSmscodeCaseProvider.get(), getPointToCashOptionsProvider.get(), getPointExCashHelpTipProvider.get(), getPreBookReceiptHelpTipProvider.get(), getBookingContactTipsProvider.get(), getPriceDetailTipsProvider.get(), getPassengerHelpTipProvider.get(), getCouponListProvider.get(), observeReceiptGetWayProvider.get(), observeReceiptGetWayHelpProvider.get(), observePreBookReceiptFuncSwitchProvider.get(), loadListBillsInfoForPreBookCaseProvider.get(), getPostWaysProvider.get(), getDefaultAddressProvider.get(), ojAddressMapperProvider.get(), checkReceiptStateProvider.get(), verifyConfigCaseProvider.get(), fetchBookPlusAdConfigCaseProvider.get(), fetchFuncSwitchCaseProvider.get(), fetchSxFamilyEnterConfigCaseProvider.get(), bookFlightAirNetCaseProvider.get(), gsonProvider.get(), bookFlightProvider.get(), bookFlightV2Provider.get(), bookFlightForMultiTripProvider.get(), bookFlightViewModelDelegateProvider.get(), flightRepoProvider.get(), bookCheckTipsCaseProvider.get(), bookGetAncillaryCaseProvider.get(), getAncillaryListCaseProvider.get(), getXProductCaseProvider.get(), getXProductDetailCaseProvider.get(), queryInsuranceCaseProvider.get(), queryInsurancePriceCaseProvider.get(), robTipsConfigCaseProvider.get(), insuranceConfigCaseProvider.get(), oldInsuranceConfigCaseProvider.get(), activityTipsConfigCaseProvider.get(), updateAvailableActivitiesCaseProvider.get(), observePriceAvailableActivityCaseProvider.get(), activityListTipsConfigCaseProvider.get(), activityHelpConfigCaseProvider.get(), priceDetailCaseProvider.get(), updatePlaceOrderSaveCaseProvider.get(), observePlaceOrderCaseProvider.get(), getOrderCabinTipCaseProvider.get(), flightTagConfigProvider.get(), getBaggageTipCaseProvider.get(), getNoThroughCheckinTipCaseProvider.get(), getThroughCheckinTipCaseProvider.get(), getTrainHelpCmsCaseProvider.get(), bookConfirmPointsSimulateOtaConfigCaseProvider.get(), bookPlusMemberTipConfigCaseProvider.get(), basicLocationRepoProvider.get(), refundInsuranceConfigCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor. Each call returns a new factory without checking or
   * copying the providers, so two calls give two factories that share the same provider objects.
   */
  public static BookFlightViewModel_Factory create(Provider<Context> contextProvider,
      Provider<FlightDataManger> flightDataMangerProvider,
      Provider<PassengerNumConfig> passengerNumConfigProvider,
      Provider<PassengerManager> passengerManagerProvider,
      Provider<PassengerDeemSelfCase> passengerDeemSelfCaseProvider,
      Provider<GetBookAgreementCase> bookAgreementCaseProvider,
      Provider<PassengerDeemBeneficiaryCase> passengerDeemBeneficiaryCaseProvider,
      Provider<CmsManager> cmsManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<ObserveUserCase> observeUserProvider, Provider<UpdateUserCase> updateUserProvider,
      Provider<PassengerInviteCase> passengerInviteCaseProvider,
      Provider<SendSmscodeCase> sendSmscodeCaseProvider,
      Provider<GetPointToCashOptionsCase> getPointToCashOptionsProvider,
      Provider<GetPointExCashHelpTipCase> getPointExCashHelpTipProvider,
      Provider<GetPreBookReceiptHelpTipCase> getPreBookReceiptHelpTipProvider,
      Provider<GetBookingContactTipsCase> getBookingContactTipsProvider,
      Provider<GetPriceDetailTipsCase> getPriceDetailTipsProvider,
      Provider<GetPassengerHelpTipCase> getPassengerHelpTipProvider,
      Provider<GetCouponListCase> getCouponListProvider,
      Provider<ObserveReceiptGetWayCase> observeReceiptGetWayProvider,
      Provider<ObserveReceiptGetWayHelpCase> observeReceiptGetWayHelpProvider,
      Provider<ObservePreBookReceiptFuncSwitchCase> observePreBookReceiptFuncSwitchProvider,
      Provider<LoadListBillsInfoForPreBookCase> loadListBillsInfoForPreBookCaseProvider,
      Provider<GetPostWaysCase> getPostWaysProvider,
      Provider<GetDefaultAddressCase> getDefaultAddressProvider,
      Provider<OJAddressMapper> ojAddressMapperProvider,
      Provider<CheckReceiptState> checkReceiptStateProvider,
      Provider<VerifyConfigCase> verifyConfigCaseProvider,
      Provider<FetchBookPlusAdConfigCase> fetchBookPlusAdConfigCaseProvider,
      Provider<FetchFuncSwitchCase> fetchFuncSwitchCaseProvider,
      Provider<FetchFuncSwitchCase> fetchSxFamilyEnterConfigCaseProvider,
      Provider<BookFlightAirNetCase> bookFlightAirNetCaseProvider, Provider<Gson> gsonProvider,
      Provider<BookFlightCase> bookFlightProvider,
      Provider<BookFlightCaseV2> bookFlightV2Provider,
      Provider<BookFlightForMultiTripCase> bookFlightForMultiTripProvider,
      Provider<DefaultBookFlightViewModelDelegate> bookFlightViewModelDelegateProvider,
      Provider<FlightRepo> flightRepoProvider, Provider<BookCheckTipsCase> bookCheckTipsCaseProvider,
      Provider<BookGetAncillaryCase> bookGetAncillaryCaseProvider,
      Provider<GetAncillaryListCase> getAncillaryListCaseProvider,
      Provider<BookGetXProductCase> getXProductCaseProvider,
      Provider<BookGetXProductDetailCase> getXProductDetailCaseProvider,
      Provider<QueryInsuranceCase> queryInsuranceCaseProvider,
      Provider<QueryInsurancePriceCase> queryInsurancePriceCaseProvider,
      Provider<RobTipsConfigCase> robTipsConfigCaseProvider,
      Provider<InsuranceConfigCase> insuranceConfigCaseProvider,
      Provider<OldInsuranceConfigCase> oldInsuranceConfigCaseProvider,
      Provider<ActivityTipsConfigCase> activityTipsConfigCaseProvider,
      Provider<UpdateAvailableActivitiesCase> updateAvailableActivitiesCaseProvider,
      Provider<ObservePriceAvailableActivityCase> observePriceAvailableActivityCaseProvider,
      Provider<ActivityListTipsConfigCase> activityListTipsConfigCaseProvider,
      Provider<ActivityHelpConfigCase> activityHelpConfigCaseProvider,
      Provider<PriceDetailCase> priceDetailCaseProvider,
      Provider<UpdatePlaceOrderSaveCase> updatePlaceOrderSaveCaseProvider,
      Provider<ObservePlaceOrderCase> observePlaceOrderCaseProvider,
      Provider<GetOrderCabinTipCase> getOrderCabinTipCaseProvider,
      Provider<FlightTagConfigCase> flightTagConfigProvider,
      Provider<GetBaggageTipCase> getBaggageTipCaseProvider,
      Provider<GetNoThroughCheckinTipCase> getNoThroughCheckinTipCaseProvider,
      Provider<GetThroughCheckinTipCase> getThroughCheckinTipCaseProvider,
      Provider<GetTrainHelpCmsCase> getTrainHelpCmsCaseProvider,
      Provider<BookConfirmPointsSimulateOtaConfigCase> bookConfirmPointsSimulateOtaConfigCaseProvider,
      Provider<BookPlusMemberTipsConfigCase> bookPlusMemberTipConfigCaseProvider,
      Provider<BasicLocationRepo> basicLocationRepoProvider,
      Provider<RefundInsuranceConfigCase> refundInsuranceConfigCaseProvider) {
    // Forwards the providers in the same order the constructor declares them. Because the two
    // FetchFuncSwitchCase providers share a type, their relative order here decides which one
    // lands in which field.
    return new BookFlightViewModel_Factory(contextProvider, flightDataMangerProvider, passengerNumConfigProvider, passengerManagerProvider, passengerDeemSelfCaseProvider, bookAgreementCaseProvider, passengerDeemBeneficiaryCaseProvider, cmsManagerProvider, userManagerProvider, observeUserProvider, updateUserProvider, passengerInviteCaseProvider, sendSmscodeCaseProvider, getPointToCashOptionsProvider, getPointExCashHelpTipProvider, getPreBookReceiptHelpTipProvider, getBookingContactTipsProvider, getPriceDetailTipsProvider, getPassengerHelpTipProvider, getCouponListProvider, observeReceiptGetWayProvider, observeReceiptGetWayHelpProvider, observePreBookReceiptFuncSwitchProvider, loadListBillsInfoForPreBookCaseProvider, getPostWaysProvider, getDefaultAddressProvider, ojAddressMapperProvider, checkReceiptStateProvider, verifyConfigCaseProvider, fetchBookPlusAdConfigCaseProvider, fetchFuncSwitchCaseProvider, fetchSxFamilyEnterConfigCaseProvider, bookFlightAirNetCaseProvider, gsonProvider, bookFlightProvider, bookFlightV2Provider, bookFlightForMultiTripProvider, bookFlightViewModelDelegateProvider, flightRepoProvider, bookCheckTipsCaseProvider, bookGetAncillaryCaseProvider, getAncillaryListCaseProvider, getXProductCaseProvider, getXProductDetailCaseProvider, queryInsuranceCaseProvider, queryInsurancePriceCaseProvider, robTipsConfigCaseProvider, insuranceConfigCaseProvider, oldInsuranceConfigCaseProvider, activityTipsConfigCaseProvider, updateAvailableActivitiesCaseProvider, observePriceAvailableActivityCaseProvider, activityListTipsConfigCaseProvider, activityHelpConfigCaseProvider, priceDetailCaseProvider, updatePlaceOrderSaveCaseProvider, observePlaceOrderCaseProvider, getOrderCabinTipCaseProvider, flightTagConfigProvider, getBaggageTipCaseProvider, getNoThroughCheckinTipCaseProvider, getThroughCheckinTipCaseProvider, getTrainHelpCmsCaseProvider, bookConfirmPointsSimulateOtaConfigCaseProvider, bookPlusMemberTipConfigCaseProvider, basicLocationRepoProvider, refundInsuranceConfigCaseProvider);
  }

  public static BookFlightViewModel newInstance(Context context, FlightDataManger flightDataManger,
      PassengerNumConfig passengerNumConfig, PassengerManager passengerManager,
      PassengerDeemSelfCase passengerDeemSelfCase, GetBookAgreementCase bookAgreementCase,
      PassengerDeemBeneficiaryCase passengerDeemBeneficiaryCase, CmsManager cmsManager,
      UserManager userManager, ObserveUserCase observeUserCase, UpdateUserCase updateUserCase,
      PassengerInviteCase passengerInviteCase, SendSmscodeCase sendSmscodeCase,
      GetPointToCashOptionsCase getPointToCashOptionsCase,
      GetPointExCashHelpTipCase getPointExCashHelpTipCase,
      GetPreBookReceiptHelpTipCase getPreBookReceiptHelpTipCase,
      GetBookingContactTipsCase getBookingContactTipsCase,
      GetPriceDetailTipsCase getPriceDetailTipsCase,
      GetPassengerHelpTipCase getPassengerHelpTipCase, GetCouponListCase getCouponListCase,
      ObserveReceiptGetWayCase observeReceiptGetWayCase,
      ObserveReceiptGetWayHelpCase observeReceiptGetWayHelpCase,
      ObservePreBookReceiptFuncSwitchCase observePreBookReceiptFuncSwitchCase,
      LoadListBillsInfoForPreBookCase loadListBillsInfoForPreBookCase,
      GetPostWaysCase getPostWaysCase, GetDefaultAddressCase getDefaultAddressCase,
      OJAddressMapper ojAddressMapper, CheckReceiptState checkReceiptState,
      VerifyConfigCase verifyConfigCase, FetchBookPlusAdConfigCase fetchBookPlusAdConfigCase,
      FetchFuncSwitchCase fetchFuncSwitchCase,
      FetchFuncSwitchCase fetchSxFamilyEnterConfigCase, BookFlightAirNetCase bookFlightAirNetCase,
      Gson gson, BookFlightCase bookFlightCase, BookFlightCaseV2 bookFlightCaseV2,
      BookFlightForMultiTripCase bookFlightForMultiTripCase,
      DefaultBookFlightViewModelDelegate bookFlightViewModelDelegate, FlightRepo flightRepo,
      BookCheckTipsCase bookCheckTipsCase, BookGetAncillaryCase bookGetAncillaryCase,
      GetAncillaryListCase getAncillaryListCase, BookGetXProductCase getXProductCase,
      BookGetXProductDetailCase getXProductDetailCase, QueryInsuranceCase queryInsuranceCase,
      QueryInsurancePriceCase queryInsurancePriceCase, RobTipsConfigCase robTipsConfigCase,
      InsuranceConfigCase insuranceConfigCase, OldInsuranceConfigCase oldInsuranceConfigCase,
      ActivityTipsConfigCase activityTipsConfigCase,
      UpdateAvailableActivitiesCase updateAvailableActivitiesCase,
      ObservePriceAvailableActivityCase observePriceAvailableActivityCase,
      ActivityListTipsConfigCase activityListTipsConfigCase,
      ActivityHelpConfigCase activityHelpConfigCase, PriceDetailCase priceDetailCase,
      UpdatePlaceOrderSaveCase updatePlaceOrderSaveCase,
      ObservePlaceOrderCase observePlaceOrderCase, GetOrderCabinTipCase getOrderCabinTipCase,
      FlightTagConfigCase flightTagConfigCase, GetBaggageTipCase getBaggageTipCase,
      GetNoThroughCheckinTipCase getNoThroughCheckinTipCase,
      GetThroughCheckinTipCase getThroughCheckinTipCase, GetTrainHelpCmsCase getTrainHelpCmsCase,
      BookConfirmPointsSimulateOtaConfigCase bookConfirmPointsSimulateOtaConfigCase,
      BookPlusMemberTipsConfigCase bookPlusMemberTipsConfigCase,
      BasicLocationRepo basicLocationRepo,
      RefundInsuranceConfigCase refundInsuranceConfigCase) {
    // Arguments are passed purely by position. For example, bookAgreementCase, of type
    // GetBookAgreementCase, is the sixth argument because bookAgreementCaseProvider is the sixth
    // field and the sixth value resolved in get(). Likewise, refundInsuranceConfigCase is last in
    // all three places, so adding a dependency anywhere but the end shifts every later argument.
    return new BookFlightViewModel(context, flightDataManger, passengerNumConfig, passengerManager, passengerDeemSelfCase, bookAgreementCase, passengerDeemBeneficiaryCase, cmsManager, userManager, observeUserCase, updateUserCase, passengerInviteCase, sendSmscodeCase, getPointToCashOptionsCase, getPointExCashHelpTipCase, getPreBookReceiptHelpTipCase, getBookingContactTipsCase, getPriceDetailTipsCase, getPassengerHelpTipCase, getCouponListCase, observeReceiptGetWayCase, observeReceiptGetWayHelpCase, observePreBookReceiptFuncSwitchCase, loadListBillsInfoForPreBookCase, getPostWaysCase, getDefaultAddressCase, ojAddressMapper, checkReceiptState, verifyConfigCase, fetchBookPlusAdConfigCase, fetchFuncSwitchCase, fetchSxFamilyEnterConfigCase, bookFlightAirNetCase, gson, bookFlightCase, bookFlightCaseV2, bookFlightForMultiTripCase, bookFlightViewModelDelegate, flightRepo, bookCheckTipsCase, bookGetAncillaryCase, getAncillaryListCase, getXProductCase, getXProductDetailCase, queryInsuranceCase, queryInsurancePriceCase, robTipsConfigCase, insuranceConfigCase, oldInsuranceConfigCase, activityTipsConfigCase, updateAvailableActivitiesCase, observePriceAvailableActivityCase, activityListTipsConfigCase, activityHelpConfigCase, priceDetailCase, updatePlaceOrderSaveCase, observePlaceOrderCase, getOrderCabinTipCase, flightTagConfigCase, getBaggageTipCase, getNoThroughCheckinTipCase, getThroughCheckinTipCase, getTrainHelpCmsCase, bookConfirmPointsSimulateOtaConfigCase, bookPlusMemberTipsConfigCase, basicLocationRepo, refundInsuranceConfigCase);
  }
}
