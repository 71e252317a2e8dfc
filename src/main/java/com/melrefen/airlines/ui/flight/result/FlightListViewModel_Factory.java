/*
 * Builds FlightListViewModel instances for Dagger from thirty-four dependency providers. The
 * constructor and create() only store the providers, and nothing is resolved until get() is
 * called. get() asks almost every provider for its value and hands the results to newInstance,
 * which calls the view model's constructor in the same positional order. The providers for
 * ObserveCombineGoFlightStateCase and ObserveGoFlightProgressCase are passed through unresolved,
 * so the view model decides when, and how often, to obtain those use cases. The only state is the
 * set of final provider fields, so one factory can serve any number of get() calls.
 */
package com.melrefen.airlines.ui.flight.result;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.melrefen.airlines.domain.book.GetCouponHelpTipCase;
import com.melrefen.airlines.domain.calendar.CalendarBackPriceCase;
import com.melrefen.airlines.domain.calendar.CalendarPriceCase;
import com.melrefen.airlines.domain.config.MemberAdCase;
import com.melrefen.airlines.domain.flight.ActivityListTipsConfigCase;
import com.melrefen.airlines.domain.flight.AirlineSortConfigCase;
import com.melrefen.airlines.domain.flight.FetchBackFlightCase;
import com.melrefen.airlines.domain.flight.FetchFirstFlightCase;
import com.melrefen.airlines.domain.flight.FetchFlightWirelessServiceCase;
import com.melrefen.airlines.domain.flight.FetchMultiFlightCase;
import com.melrefen.airlines.domain.flight.FetchMultiNextFlightCase;
import com.melrefen.airlines.domain.flight.FetchNearbyFlightCase;
import com.melrefen.airlines.domain.flight.FetchNearbyFlightListCase;
import com.melrefen.airlines.domain.flight.FlightItemCase;
import com.melrefen.airlines.domain.flight.FlightRobTicketTipsCase;
import com.melrefen.airlines.domain.flight.FlightTitleCase;
import com.melrefen.airlines.domain.flight.ObserveCombineGoFlightStateCase;
import com.melrefen.airlines.domain.flight.ObserveFlightCase;
import com.melrefen.airlines.domain.flight.ObserveFlightMaxAvailableActivityCase;
import com.melrefen.airlines.domain.flight.ObserveFlightMaxAvailableCouponCase;
import com.melrefen.airlines.domain.flight.ObserveFlightWirelessServiceCase;
import com.melrefen.airlines.domain.flight.ObserveGoFlightProgressCase;
import com.melrefen.airlines.domain.flight.SelectedPreviousFlightMapper;
import com.melrefen.airlines.domain.flight.UpdateAvailableActivitiesCase;
import com.melrefen.airlines.domain.flight.UpdateAvailableCouponsCase;
import com.melrefen.airlines.domain.plus.FetchBrandPlusAdConfigCase;
import com.melrefen.airlines.domain.plus.ObserveIsPlus666UserCase;
import com.melrefen.airlines.domain.trips.FlightTagConfigCase;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.user.UserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty ScopeMetadata marks the binding as unscoped, so nothing is cached and every get() call
 * produces a separate FlightListViewModel. The only qualifier recorded is ApplicationContext,
 * which belongs to the Context dependency, so contextProvider supplies the application Context
 * rather than an Activity.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FlightListViewModel_Factory implements Factory<FlightListViewModel> {
  // Resolved once per get() call and passed as the first constructor argument; under the
  // ApplicationContext qualifier it yields the application Context.
  private final Provider<Context> contextProvider;

  // Hilt's ViewModelComponent binds one SavedStateHandle per view-model instance, so this value
  // belongs to the specific view model being built and is not shared between instances.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FlightDataManger> flightDataMangerProvider;

  private final Provider<MemberAdCase> memberAdCaseProvider;

  private final Provider<FlightTitleCase> flightTitleCaseProvider;

  private final Provider<ObserveFlightCase> observeFlightCaseProvider;

  private final Provider<FetchFirstFlightCase> fetchFirstFlightCaseProvider;

  private final Provider<FetchBackFlightCase> fetchBackFlightCaseProvider;

  private final Provider<FetchMultiFlightCase> fetchMultiFlightCaseProvider;

  private final Provider<FetchMultiNextFlightCase> fetchMultiNextFlightCaseProvider;

  private final Provider<FetchNearbyFlightCase> fetchNearbyFlightCaseProvider;

  private final Provider<FetchNearbyFlightListCase> fetchNearbyFlightListProvider;

  private final Provider<CalendarPriceCase> calendarPriceCaseProvider;

  private final Provider<CalendarBackPriceCase> calendarBackPriceCaseProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<FetchFlightWirelessServiceCase> fetchFlightWirelessServiceProvider;

  private final Provider<ObserveFlightWirelessServiceCase> observeFlightWirelessServiceProvider;

  private final Provider<FlightTagConfigCase> flightTagConfigProvider;

  private final Provider<FetchBrandPlusAdConfigCase> fetchBrandPlusAdConfigProvider;

  private final Provider<FlightItemCase> flightItemCaseProvider;

  // Stored and later forwarded as a Provider, not as a resolved value; get() never calls get() on
  // it and leaves resolution to FlightListViewModel.
  private final Provider<ObserveCombineGoFlightStateCase> observeCombineGoFlightStateProvider;

  // Handled the same way as observeCombineGoFlightStateProvider and forwarded unresolved. If its
  // binding is unscoped, each later get() made by the view model can return a fresh
  // ObserveGoFlightProgressCase.
  private final Provider<ObserveGoFlightProgressCase> observeGoFlightProgressProvider;

  private final Provider<UpdateAvailableCouponsCase> updateAvailableCouponsProvider;

  private final Provider<UpdateAvailableActivitiesCase> updateAvailableActivitiesCaseProvider;

  private final Provider<ObserveFlightMaxAvailableCouponCase> observeFlightMaxAvailableCouponProvider;

  private final Provider<ObserveFlightMaxAvailableActivityCase> observeFlightMaxAvailableActivityCaseProvider;

  // Resolved in get() like the use-case providers and passed as the 27th argument, directly after
  // the four coupon and activity use cases.
  private final Provider<DefaultFlightListViewModelDelegate> defaultFlightListViewModelDelegateProvider;

  private final Provider<GetCouponHelpTipCase> getCouponHelpTipCaseProvider;

  private final Provider<ActivityListTipsConfigCase> activityListTipsConfigCaseProvider;

  private final Provider<FlightRobTicketTipsCase> flightRobTicketTipsCaseProvider;

  private final Provider<AirlineSortConfigCase> airlineSortConfigCaseProvider;

  private final Provider<ObserveIsPlus666UserCase> observeIsPlus666UserCaseProvider;

  private final Provider<SelectedPreviousFlightMapper> selectedPreviousFlightMapperProvider;

  // Last parameter in the constructor, create(), get() and newInstance, so it is also the last
  // dependency obtained when a view model is built.
  private final Provider<UserManager> userManagerProvider;

  // Only records the providers and calls none of them. Building the factory therefore cannot fail
  // because a dependency is expensive or throws, and such failures surface at get() instead. The
  // parameter order here must match create(), which forwards its arguments by position.
  public FlightListViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FlightDataManger> flightDataMangerProvider,
      Provider<MemberAdCase> memberAdCaseProvider,
      Provider<FlightTitleCase> flightTitleCaseProvider,
      Provider<ObserveFlightCase> observeFlightCaseProvider,
      Provider<FetchFirstFlightCase> fetchFirstFlightCaseProvider,
      Provider<FetchBackFlightCase> fetchBackFlightCaseProvider,
      Provider<FetchMultiFlightCase> fetchMultiFlightCaseProvider,
      Provider<FetchMultiNextFlightCase> fetchMultiNextFlightCaseProvider,
      Provider<FetchNearbyFlightCase> fetchNearbyFlightCaseProvider,
      Provider<FetchNearbyFlightListCase> fetchNearbyFlightListProvider,
      Provider<CalendarPriceCase> calendarPriceCaseProvider,
      Provider<CalendarBackPriceCase> calendarBackPriceCaseProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<FetchFlightWirelessServiceCase> fetchFlightWirelessServiceProvider,
      Provider<ObserveFlightWirelessServiceCase> observeFlightWirelessServiceProvider,
      Provider<FlightTagConfigCase> flightTagConfigProvider,
      Provider<FetchBrandPlusAdConfigCase> fetchBrandPlusAdConfigProvider,
      Provider<FlightItemCase> flightItemCaseProvider,
      Provider<ObserveCombineGoFlightStateCase> observeCombineGoFlightStateProvider,
      Provider<ObserveGoFlightProgressCase> observeGoFlightProgressProvider,
      Provider<UpdateAvailableCouponsCase> updateAvailableCouponsProvider,
      Provider<UpdateAvailableActivitiesCase> updateAvailableActivitiesCaseProvider,
      Provider<ObserveFlightMaxAvailableCouponCase> observeFlightMaxAvailableCouponProvider,
      Provider<ObserveFlightMaxAvailableActivityCase> observeFlightMaxAvailableActivityCaseProvider,
      Provider<DefaultFlightListViewModelDelegate> defaultFlightListViewModelDelegateProvider,
      Provider<GetCouponHelpTipCase> getCouponHelpTipCaseProvider,
      Provider<ActivityListTipsConfigCase> activityListTipsConfigCaseProvider,
      Provider<FlightRobTicketTipsCase> flightRobTicketTipsCaseProvider,
      Provider<AirlineSortConfigCase> airlineSortConfigCaseProvider,
      Provider<ObserveIsPlus666UserCase> observeIsPlus666UserCaseProvider,
      Provider<SelectedPreviousFlightMapper> selectedPreviousFlightMapperProvider,
      Provider<UserManager> userManagerProvider) {
    // Each assignment copies one constructor argument into the matching final field. The fields
    // are never reassigned, so the provider set is fixed for the factory's lifetime, and the order
    // of these assignments has no effect.
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.flightDataMangerProvider = flightDataMangerProvider;
    this.memberAdCaseProvider = memberAdCaseProvider;
    this.flightTitleCaseProvider = flightTitleCaseProvider;
    this.observeFlightCaseProvider = observeFlightCaseProvider;
    this.fetchFirstFlightCaseProvider = fetchFirstFlightCaseProvider;
    this.fetchBackFlightCaseProvider = fetchBackFlightCaseProvider;
    this.fetchMultiFlightCaseProvider = fetchMultiFlightCaseProvider;
    this.fetchMultiNextFlightCaseProvider = fetchMultiNextFlightCaseProvider;
    this.fetchNearbyFlightCaseProvider = fetchNearbyFlightCaseProvider;
    this.fetchNearbyFlightListProvider = fetchNearbyFlightListProvider;
    this.calendarPriceCaseProvider = calendarPriceCaseProvider;
    this.calendarBackPriceCaseProvider = calendarBackPriceCaseProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.fetchFlightWirelessServiceProvider = fetchFlightWirelessServiceProvider;
    this.observeFlightWirelessServiceProvider = observeFlightWirelessServiceProvider;
    this.flightTagConfigProvider = flightTagConfigProvider;
    this.fetchBrandPlusAdConfigProvider = fetchBrandPlusAdConfigProvider;
    this.flightItemCaseProvider = flightItemCaseProvider;
    this.observeCombineGoFlightStateProvider = observeCombineGoFlightStateProvider;
    this.observeGoFlightProgressProvider = observeGoFlightProgressProvider;
    this.updateAvailableCouponsProvider = updateAvailableCouponsProvider;
    this.updateAvailableActivitiesCaseProvider = updateAvailableActivitiesCaseProvider;
    this.observeFlightMaxAvailableCouponProvider = observeFlightMaxAvailableCouponProvider;
    this.observeFlightMaxAvailableActivityCaseProvider = observeFlightMaxAvailableActivityCaseProvider;
    this.defaultFlightListViewModelDelegateProvider = defaultFlightListViewModelDelegateProvider;
    this.getCouponHelpTipCaseProvider = getCouponHelpTipCaseProvider;
    this.activityListTipsConfigCaseProvider = activityListTipsConfigCaseProvider;
    this.flightRobTicketTipsCaseProvider = flightRobTicketTipsCaseProvider;
    this.airlineSortConfigCaseProvider = airlineSortConfigCaseProvider;
    this.observeIsPlus666UserCaseProvider = observeIsPlus666UserCaseProvider;
    this.selectedPreviousFlightMapperProvider = selectedPreviousFlightMapperProvider;
    this.userManagerProvider = userManagerProvider;
  }

  // Creates a new FlightListViewModel on each call. Thirty-two of the thirty-four providers are
  // resolved here. Whether a resolved dependency is a shared instance or a fresh one depends on
  // the scope of that dependency's own binding, not on this factory.
  @Override
  public FlightListViewModel get() {
    // Java evaluates arguments left to right, so dependencies are obtained in parameter order,
    // contextProvider first and userManagerProvider last. If any provider throws, the providers
    // after it are not called and no view model is built. Values are passed on as returned, with
    // no null check here. The 21st and 22nd arguments are the two providers themselves, matching
    // the Provider-typed parameters of newInstance.
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), flightDataMangerProvider.get(), memberAdCaseProvider.get(), flightTitleCaseProvider.get(), observeFlightCaseProvider.get(), fetchFirstFlightCaseProvider.get(), fetchBackFlightCaseProvider.get(), fetchMultiFlightCaseProvider.get(), fetchMultiNextFlightCaseProvider.get(), fetchNearbyFlightCaseProvider.get(), fetchNearbyFlightListProvider.get(), calendarPriceCaseProvider.get(), calendarBackPriceCaseProvider.get(), cmsManagerProvider.get(), fetchFlightWirelessServiceProvider.get(), observeFlightWirelessServiceProvider.get(), flightTagConfigProvider.get(), fetchBrandPlusAdConfigProvider.get(), flightItemCaseProvider.get(), observeCombineGoFlightStateProvider, observeGoFlightProgressProvider, updateAvailableCouponsProvider.get(), updateAvailableActivitiesCaseProvider.get(), observeFlightMaxAvailableCouponProvider.get(), observeFlightMaxAvailableActivityCaseProvider.get(), defaultFlightListViewModelDelegateProvider.get(), getCouponHelpTipCaseProvider.get(), activityListTipsConfigCaseProvider.get(), flightRobTicketTipsCaseProvider.get(), airlineSortConfigCaseProvider.get(), observeIsPlus666UserCaseProvider.get(), selectedPreviousFlightMapperProvider.get(), userManagerProvider.get());
  }

  // Static entry point equivalent to the constructor, through which dependency wiring obtains a
  // factory. It adds no validation or caching, so two calls give two independent factories over
  // the same providers.
  public static FlightListViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FlightDataManger> flightDataMangerProvider,
      Provider<MemberAdCase> memberAdCaseProvider,
      Provider<FlightTitleCase> flightTitleCaseProvider,
      Provider<ObserveFlightCase> observeFlightCaseProvider,
      Provider<FetchFirstFlightCase> fetchFirstFlightCaseProvider,
      Provider<FetchBackFlightCase> fetchBackFlightCaseProvider,
      Provider<FetchMultiFlightCase> fetchMultiFlightCaseProvider,
      Provider<FetchMultiNextFlightCase> fetchMultiNextFlightCaseProvider,
      Provider<FetchNearbyFlightCase> fetchNearbyFlightCaseProvider,
      Provider<FetchNearbyFlightListCase> fetchNearbyFlightListProvider,
      Provider<CalendarPriceCase> calendarPriceCaseProvider,
      Provider<CalendarBackPriceCase> calendarBackPriceCaseProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<FetchFlightWirelessServiceCase> fetchFlightWirelessServiceProvider,
      Provider<ObserveFlightWirelessServiceCase> observeFlightWirelessServiceProvider,
      Provider<FlightTagConfigCase> flightTagConfigProvider,
      Provider<FetchBrandPlusAdConfigCase> fetchBrandPlusAdConfigProvider,
      Provider<FlightItemCase> flightItemCaseProvider,
      Provider<ObserveCombineGoFlightStateCase> observeCombineGoFlightStateProvider,
      Provider<ObserveGoFlightProgressCase> observeGoFlightProgressProvider,
      Provider<UpdateAvailableCouponsCase> updateAvailableCouponsProvider,
      Provider<UpdateAvailableActivitiesCase> updateAvailableActivitiesCaseProvider,
      Provider<ObserveFlightMaxAvailableCouponCase> observeFlightMaxAvailableCouponProvider,
      Provider<ObserveFlightMaxAvailableActivityCase> observeFlightMaxAvailableActivityCaseProvider,
      Provider<DefaultFlightListViewModelDelegate> defaultFlightListViewModelDelegateProvider,
      Provider<GetCouponHelpTipCase> getCouponHelpTipCaseProvider,
      Provider<ActivityListTipsConfigCase> activityListTipsConfigCaseProvider,
      Provider<FlightRobTicketTipsCase> flightRobTicketTipsCaseProvider,
      Provider<AirlineSortConfigCase> airlineSortConfigCaseProvider,
      Provider<ObserveIsPlus666UserCase> observeIsPlus666UserCaseProvider,
      Provider<SelectedPreviousFlightMapper> selectedPreviousFlightMapperProvider,
      Provider<UserManager> userManagerProvider) {
    // Forwards every provider by position into the constructor, so this argument list must mirror
    // the constructor's parameter list exactly.
    return new FlightListViewModel_Factory(contextProvider, savedStateHandleProvider, flightDataMangerProvider, memberAdCaseProvider, flightTitleCaseProvider, observeFlightCaseProvider, fetchFirstFlightCaseProvider, fetchBackFlightCaseProvider, fetchMultiFlightCaseProvider, fetchMultiNextFlightCaseProvider, fetchNearbyFlightCaseProvider, fetchNearbyFlightListProvider, calendarPriceCaseProvider, calendarBackPriceCaseProvider, cmsManagerProvider, fetchFlightWirelessServiceProvider, observeFlightWirelessServiceProvider, flightTagConfigProvider, fetchBrandPlusAdConfigProvider, flightItemCaseProvider, observeCombineGoFlightStateProvider, observeGoFlightProgressProvider, updateAvailableCouponsProvider, updateAvailableActivitiesCaseProvider, observeFlightMaxAvailableCouponProvider, observeFlightMaxAvailableActivityCaseProvider, defaultFlightListViewModelDelegateProvider, getCouponHelpTipCaseProvider, activityListTipsConfigCaseProvider, flightRobTicketTipsCaseProvider, airlineSortConfigCaseProvider, observeIsPlus666UserCaseProvider, selectedPreviousFlightMapperProvider, userManagerProvider);
  }

  // Calls the FlightListViewModel constructor with dependencies that are already resolved, except
  // for the two Provider parameters. A view model can therefore be built from concrete objects
  // without going through get().
  public static FlightListViewModel newInstance(Context context, SavedStateHandle savedStateHandle,
      FlightDataManger flightDataManger, MemberAdCase memberAdCase,
      FlightTitleCase flightTitleCase, ObserveFlightCase observeFlightCase,
      FetchFirstFlightCase fetchFirstFlightCase, FetchBackFlightCase fetchBackFlightCase,
      FetchMultiFlightCase fetchMultiFlightCase, FetchMultiNextFlightCase fetchMultiNextFlightCase,
      FetchNearbyFlightCase fetchNearbyFlightCase,
      FetchNearbyFlightListCase fetchNearbyFlightList, CalendarPriceCase calendarPriceCase,
      CalendarBackPriceCase calendarBackPriceCase, CmsManager cmsManager,
      FetchFlightWirelessServiceCase fetchFlightWirelessService,
      ObserveFlightWirelessServiceCase observeFlightWirelessService,
      FlightTagConfigCase flightTagConfig, FetchBrandPlusAdConfigCase fetchBrandPlusAdConfig,
      FlightItemCase flightItemCase,
      Provider<ObserveCombineGoFlightStateCase> observeCombineGoFlightStateProvider,
      Provider<ObserveGoFlightProgressCase> observeGoFlightProgressProvider,
      UpdateAvailableCouponsCase updateAvailableCouponsCase,
      UpdateAvailableActivitiesCase updateAvailableActivitiesCase,
      ObserveFlightMaxAvailableCouponCase observeFlightMaxAvailableCouponCase,
      ObserveFlightMaxAvailableActivityCase observeFlightMaxAvailableActivityCase,
      DefaultFlightListViewModelDelegate defaultFlightListViewModelDelegate,
      GetCouponHelpTipCase getCouponHelpTipCase,
      ActivityListTipsConfigCase activityListTipsConfigCase,
      FlightRobTicketTipsCase flightRobTicketTipsCase, AirlineSortConfigCase airlineSortConfigCase,
      ObserveIsPlus666UserCase observeIsPlus666UserCase,
      SelectedPreviousFlightMapper selectedPreviousFlightMapper, UserManager userManager) {
    // Arguments are mapped by position only. Every parameter has a distinct type, and the two
    // Provider parameters have different type arguments, so swapping two arguments fails to
    // compile instead of wiring the wrong dependency. Adding or removing a view-model dependency
    // means changing the fields, the constructor, get(), create() and this method together.
    return new FlightListViewModel(context, savedStateHandle, flightDataManger, memberAdCase, flightTitleCase, observeFlightCase, fetchFirstFlightCase, fetchBackFlightCase, fetchMultiFlightCase, fetchMultiNextFlightCase, fetchNearbyFlightCase, fetchNearbyFlightList, calendarPriceCase, calendarBackPriceCase, cmsManager, fetchFlightWirelessService, observeFlightWirelessService, flightTagConfig, fetchBrandPlusAdConfig, flightItemCase, observeCombineGoFlightStateProvider, observeGoFlightProgressProvider, updateAvailableCouponsCase, updateAvailableActivitiesCase, observeFlightMaxAvailableCouponCase, observeFlightMaxAvailableActivityCase, defaultFlightListViewModelDelegate, getCouponHelpTipCase, activityListTipsConfigCase, flightRobTicketTipsCase, airlineSortConfigCase, observeIsPlus666UserCase, selectedPreviousFlightMapper, userManager);
  }
}
