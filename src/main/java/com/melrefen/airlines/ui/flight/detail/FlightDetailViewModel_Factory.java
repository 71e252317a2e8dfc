/*
 * Creates FlightDetailViewModel objects for Dagger from fifteen dependencies, each held as a
 * javax.inject Provider. Dagger obtains the factory through create. Each call to get then asks
 * every provider for one value and hands the values to newInstance, which calls the
 * FlightDetailViewModel constructor directly. The factory keeps no ViewModel of its own, so every
 * get builds a new one; whether a dependency is shared between ViewModels is decided by its
 * provider. All arguments travel by position, so the parameter order in create, the constructor,
 * get and newInstance must stay identical to the ViewModel constructor's.
 */
package com.melrefen.airlines.ui.flight.detail;

import androidx.lifecycle.SavedStateHandle;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.domain.activity.ObserveShoppingAdTagCase;
import com.melrefen.airlines.domain.book.BookingAirportPreparation;
import com.melrefen.airlines.domain.book.GetCouponHelpTipCase;
import com.melrefen.airlines.domain.flight.ActivityPriceCase;
import com.melrefen.airlines.domain.flight.CheckBookRuleCase;
import com.melrefen.airlines.domain.flight.FetchGoFlightCase;
import com.melrefen.airlines.domain.flight.FlightAirlineTipsCase;
import com.melrefen.airlines.domain.flight.UpdateFlightDetailCase;
import com.melrefen.airlines.domain.hotel.SearchHotelCase;
import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlightDetailViewModel_Factory implements Factory<FlightDetailViewModel> {
  /**
   * Providers are stored instead of values, so each dependency is resolved only when get builds a
   * ViewModel, and a provider can hand out a new or a shared instance on each call.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DefaultFlightDetailViewModelDelegate> flightDetailViewModelDelegateProvider;

  private final Provider<CheckBookRuleCase> checkBookRuleCaseProvider;

  private final Provider<ActivityPriceCase> activityPriceCaseProvider;

  private final Provider<FetchGoFlightCase> fetchGoFlightCaseProvider;

  private final Provider<UpdateFlightDetailCase> updateFlightDetailProvider;

  private final Provider<CashBookCheck> cashBookCheckProvider;

  private final Provider<BookingAirportPreparation> bookingAirportPreparationProvider;

  private final Provider<SearchHotelCase> searchHotelProvider;

  private final Provider<ObserveShoppingAdTagCase> shoppingAdTagCaseProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<GetCouponHelpTipCase> getCouponHelpTipCaseProvider;

  private final Provider<FlightAirlineTipsCase> flightAirlineTipsCaseProvider;

  private final Provider<TrackerManager> trackerManagerProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory creates no
   * dependency.
   */
  public FlightDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DefaultFlightDetailViewModelDelegate> flightDetailViewModelDelegateProvider,
      Provider<CheckBookRuleCase> checkBookRuleCaseProvider,
      Provider<ActivityPriceCase> activityPriceCaseProvider,
      Provider<FetchGoFlightCase> fetchGoFlightCaseProvider,
      Provider<UpdateFlightDetailCase> updateFlightDetailProvider,
      Provider<CashBookCheck> cashBookCheckProvider,
      Provider<BookingAirportPreparation> bookingAirportPreparationProvider,
      Provider<SearchHotelCase> searchHotelProvider,
      Provider<ObserveShoppingAdTagCase> shoppingAdTagCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<GetCouponHelpTipCase> getCouponHelpTipCaseProvider,
      Provider<FlightAirlineTipsCase> flightAirlineTipsCaseProvider,
      Provider<TrackerManager> trackerManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.flightDetailViewModelDelegateProvider = flightDetailViewModelDelegateProvider;
    this.checkBookRuleCaseProvider = checkBookRuleCaseProvider;
    this.activityPriceCaseProvider = activityPriceCaseProvider;
    this.fetchGoFlightCaseProvider = fetchGoFlightCaseProvider;
    this.updateFlightDetailProvider = updateFlightDetailProvider;
    this.cashBookCheckProvider = cashBookCheckProvider;
    this.bookingAirportPreparationProvider = bookingAirportPreparationProvider;
    this.searchHotelProvider = searchHotelProvider;
    this.shoppingAdTagCaseProvider = shoppingAdTagCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.getCouponHelpTipCaseProvider = getCouponHelpTipCaseProvider;
    this.flightAirlineTipsCaseProvider = flightAirlineTipsCaseProvider;
    this.trackerManagerProvider = trackerManagerProvider;
  }

  @Override
  public FlightDetailViewModel get() {
    // Each provider is called exactly once, from savedStateHandleProvider to
    // trackerManagerProvider, so one get yields one ViewModel with one value per dependency; an
    // exception from any provider stops construction and reaches the caller.
    return newInstance(savedStateHandleProvider.get(), flightDetailViewModelDelegateProvider.get(), checkBookRuleCaseProvider.get(), activityPriceCaseProvider.get(), fetchGoFlightCaseProvider.get(), updateFlightDetailProvider.get(), cashBookCheckProvider.get(), bookingAirportPreparationProvider.get(), searchHotelProvider.get(), shoppingAdTagCaseProvider.get(), dispatcherProvider.get(), cmsManagerProvider.get(), getCouponHelpTipCaseProvider.get(), flightAirlineTipsCaseProvider.get(), trackerManagerProvider.get());
  }

  /**
   * Static entry point for obtaining the factory; it returns a new factory on every call and
   * caches nothing.
   */
  public static FlightDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DefaultFlightDetailViewModelDelegate> flightDetailViewModelDelegateProvider,
      Provider<CheckBookRuleCase> checkBookRuleCaseProvider,
      Provider<ActivityPriceCase> activityPriceCaseProvider,
      Provider<FetchGoFlightCase> fetchGoFlightCaseProvider,
      Provider<UpdateFlightDetailCase> updateFlightDetailProvider,
      Provider<CashBookCheck> cashBookCheckProvider,
      Provider<BookingAirportPreparation> bookingAirportPreparationProvider,
      Provider<SearchHotelCase> searchHotelProvider,
      Provider<ObserveShoppingAdTagCase> shoppingAdTagCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<GetCouponHelpTipCase> getCouponHelpTipCaseProvider,
      Provider<FlightAirlineTipsCase> flightAirlineTipsCaseProvider,
      Provider<TrackerManager> trackerManagerProvider) {
    // The fifteen providers are passed through unchanged, in the order the constructor declares
    // them.
    return new FlightDetailViewModel_Factory(savedStateHandleProvider, flightDetailViewModelDelegateProvider, checkBookRuleCaseProvider, activityPriceCaseProvider, fetchGoFlightCaseProvider, updateFlightDetailProvider, cashBookCheckProvider, bookingAirportPreparationProvider, searchHotelProvider, shoppingAdTagCaseProvider, dispatcherProvider, cmsManagerProvider, getCouponHelpTipCaseProvider, flightAirlineTipsCaseProvider, trackerManagerProvider);
  }

  /**
   * Builds the ViewModel from values that are already resolved, without going through any
   * provider. The arguments are passed unchanged and in the same positions as the ViewModel
   * constructor, so swapping two parameters of the same type here would cross the wiring without
   * any error.
   */
  public static FlightDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      DefaultFlightDetailViewModelDelegate flightDetailViewModelDelegate,
      CheckBookRuleCase checkBookRuleCase, ActivityPriceCase activityPriceCase,
      FetchGoFlightCase fetchGoFlightCase, UpdateFlightDetailCase updateFlightDetail,
      CashBookCheck cashBookCheck, BookingAirportPreparation bookingAirportPreparation,
      SearchHotelCase searchHotel, ObserveShoppingAdTagCase shoppingAdTagCase,
      CoroutinesDispatcherProvider dispatcherProvider, CmsManager cmsManager,
      GetCouponHelpTipCase getCouponHelpTipCase, FlightAirlineTipsCase flightAirlineTipsCase,
      TrackerManager trackerManager) {
    return new FlightDetailViewModel(savedStateHandle, flightDetailViewModelDelegate, checkBookRuleCase, activityPriceCase, fetchGoFlightCase, updateFlightDetail, cashBookCheck, bookingAirportPreparation, searchHotel, shoppingAdTagCase, dispatcherProvider, cmsManager, getCouponHelpTipCase, flightAirlineTipsCase, trackerManager);
  }
}
