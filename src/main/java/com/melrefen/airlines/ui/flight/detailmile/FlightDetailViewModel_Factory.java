/*
 * Builds FlightDetailViewModel objects for Dagger from sixteen dependencies, ranging from an
 * Android Context and a SavedStateHandle to use cases, managers and a MileFlightViewData. The
 * constructor or the static create keeps one Provider per dependency. get pulls a value from each
 * provider and passes them to newInstance, which calls the view model constructor with the same
 * sixteen values in the same order. Because get resolves every provider and keeps no view model,
 * each call returns a new instance. newInstance can also be called directly with ready values to
 * build a view model without providers.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.melrefen.airlines.domain.activity.ObserveShoppingAdTagCase;
import com.melrefen.airlines.domain.flight.FetchMileBackFlightCase;
import com.melrefen.airlines.domain.flight.FetchMileFlightCase;
import com.melrefen.airlines.domain.flight.GetPointLoadTimeTipCase;
import com.melrefen.airlines.domain.flight.MileCabinTabCase;
import com.melrefen.airlines.domain.flight.MileFlightTitleCase;
import com.melrefen.airlines.domain.flight.ObserveFlightAirlineTipsCase;
import com.melrefen.airlines.domain.flight.QueryLimitedTimeOfferPolicyCase;
import com.melrefen.airlines.domain.trips.FlightTagConfigCase;
import com.melrefen.airlines.domain.user.GetUserCase;
import com.melrefen.airlines.domain.user.ObserveUserCase;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.flight.MileFlightViewData;
import com.melrefen.airlines.repo.user.UserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata names Hilt's ApplicationContext, the qualifier Hilt applies to a Context,
 * so the Context parameter receives the application context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FlightDetailViewModel_Factory implements Factory<FlightDetailViewModel> {
  // Providers are stored without calling get, so creating the factory builds none of the sixteen
  // dependencies. Resolution happens on each get.
  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MileFlightTitleCase> mileFlightTitleCaseProvider;

  private final Provider<MileCabinTabCase> mileCabinTabCaseProvider;

  private final Provider<FetchMileFlightCase> fetchMileFlightCaseProvider;

  private final Provider<FetchMileBackFlightCase> fetchMileBackFlightCaseProvider;

  private final Provider<ObserveShoppingAdTagCase> shoppingAdTagCaseProvider;

  private final Provider<FlightTagConfigCase> flightTagConfigProvider;

  private final Provider<GetPointLoadTimeTipCase> getPointLoadTimeTipCaseProvider;

  private final Provider<GetUserCase> getUserCaseProvider;

  private final Provider<ObserveFlightAirlineTipsCase> observeFlightAirlineTipsCaseProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<QueryLimitedTimeOfferPolicyCase> queryLimitedTimeOfferPolicyCaseProvider;

  private final Provider<ObserveUserCase> observeUserProvider;

  private final Provider<MileFlightViewData> mileFlightViewDataProvider;

  // Plain field assignment only. A null provider is not detected here and would fail only when get
  // dereferences it.
  public FlightDetailViewModel_Factory(
      Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MileFlightTitleCase> mileFlightTitleCaseProvider,
      Provider<MileCabinTabCase> mileCabinTabCaseProvider,
      Provider<FetchMileFlightCase> fetchMileFlightCaseProvider,
      Provider<FetchMileBackFlightCase> fetchMileBackFlightCaseProvider,
      Provider<ObserveShoppingAdTagCase> shoppingAdTagCaseProvider,
      Provider<FlightTagConfigCase> flightTagConfigProvider,
      Provider<GetPointLoadTimeTipCase> getPointLoadTimeTipCaseProvider,
      Provider<GetUserCase> getUserCaseProvider,
      Provider<ObserveFlightAirlineTipsCase> observeFlightAirlineTipsCaseProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<QueryLimitedTimeOfferPolicyCase> queryLimitedTimeOfferPolicyCaseProvider,
      Provider<ObserveUserCase> observeUserProvider,
      Provider<MileFlightViewData> mileFlightViewDataProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.mileFlightTitleCaseProvider = mileFlightTitleCaseProvider;
    this.mileCabinTabCaseProvider = mileCabinTabCaseProvider;
    this.fetchMileFlightCaseProvider = fetchMileFlightCaseProvider;
    this.fetchMileBackFlightCaseProvider = fetchMileBackFlightCaseProvider;
    this.shoppingAdTagCaseProvider = shoppingAdTagCaseProvider;
    this.flightTagConfigProvider = flightTagConfigProvider;
    this.getPointLoadTimeTipCaseProvider = getPointLoadTimeTipCaseProvider;
    this.getUserCaseProvider = getUserCaseProvider;
    this.observeFlightAirlineTipsCaseProvider = observeFlightAirlineTipsCaseProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.queryLimitedTimeOfferPolicyCaseProvider = queryLimitedTimeOfferPolicyCaseProvider;
    this.observeUserProvider = observeUserProvider;
    this.mileFlightViewDataProvider = mileFlightViewDataProvider;
  }

  // Called once for each view model the framework asks for. Every call resolves all sixteen
  // providers again.
  @Override
  public FlightDetailViewModel get() {
    // Java evaluates the arguments left to right, so the providers are asked in the listed order.
    // If one throws, no view model is built and the values already obtained are discarded.
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), mileFlightTitleCaseProvider.get(), mileCabinTabCaseProvider.get(), fetchMileFlightCaseProvider.get(), fetchMileBackFlightCaseProvider.get(), shoppingAdTagCaseProvider.get(), flightTagConfigProvider.get(), getPointLoadTimeTipCaseProvider.get(), getUserCaseProvider.get(), observeFlightAirlineTipsCaseProvider.get(), cmsManagerProvider.get(), userManagerProvider.get(), queryLimitedTimeOfferPolicyCaseProvider.get(), observeUserProvider.get(), mileFlightViewDataProvider.get());
  }

  // Static counterpart of the constructor. It returns the concrete factory type rather than the
  // Factory interface.
  public static FlightDetailViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MileFlightTitleCase> mileFlightTitleCaseProvider,
      Provider<MileCabinTabCase> mileCabinTabCaseProvider,
      Provider<FetchMileFlightCase> fetchMileFlightCaseProvider,
      Provider<FetchMileBackFlightCase> fetchMileBackFlightCaseProvider,
      Provider<ObserveShoppingAdTagCase> shoppingAdTagCaseProvider,
      Provider<FlightTagConfigCase> flightTagConfigProvider,
      Provider<GetPointLoadTimeTipCase> getPointLoadTimeTipCaseProvider,
      Provider<GetUserCase> getUserCaseProvider,
      Provider<ObserveFlightAirlineTipsCase> observeFlightAirlineTipsCaseProvider,
      Provider<CmsManager> cmsManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<QueryLimitedTimeOfferPolicyCase> queryLimitedTimeOfferPolicyCaseProvider,
      Provider<ObserveUserCase> observeUserProvider,
      Provider<MileFlightViewData> mileFlightViewDataProvider) {
    return new FlightDetailViewModel_Factory(contextProvider, savedStateHandleProvider, mileFlightTitleCaseProvider, mileCabinTabCaseProvider, fetchMileFlightCaseProvider, fetchMileBackFlightCaseProvider, shoppingAdTagCaseProvider, flightTagConfigProvider, getPointLoadTimeTipCaseProvider, getUserCaseProvider, observeFlightAirlineTipsCaseProvider, cmsManagerProvider, userManagerProvider, queryLimitedTimeOfferPolicyCaseProvider, observeUserProvider, mileFlightViewDataProvider);
  }

  // All sixteen parameters have distinct types. Getting the order wrong here or in get therefore
  // fails to compile instead of silently passing the wrong value.
  public static FlightDetailViewModel newInstance(Context context, SavedStateHandle savedStateHandle,
      MileFlightTitleCase mileFlightTitleCase, MileCabinTabCase mileCabinTabCase,
      FetchMileFlightCase fetchMileFlightCase, FetchMileBackFlightCase fetchMileBackFlightCase,
      ObserveShoppingAdTagCase shoppingAdTagCase, FlightTagConfigCase flightTagConfig,
      GetPointLoadTimeTipCase getPointLoadTimeTipCase, GetUserCase getUserCase,
      ObserveFlightAirlineTipsCase observeFlightAirlineTipsCase, CmsManager cmsManager,
      UserManager userManager, QueryLimitedTimeOfferPolicyCase queryLimitedTimeOfferPolicyCase,
      ObserveUserCase observeUserCase, MileFlightViewData mileFlightViewData) {
    // A single direct constructor call with no extra logic. Any validation of the arguments
    // happens in the view model itself, not here.
    return new FlightDetailViewModel(context, savedStateHandle, mileFlightTitleCase, mileCabinTabCase, fetchMileFlightCase, fetchMileBackFlightCase, shoppingAdTagCase, flightTagConfig, getPointLoadTimeTipCase, getUserCase, observeFlightAirlineTipsCase, cmsManager, userManager, queryLimitedTimeOfferPolicyCase, observeUserCase, mileFlightViewData);
  }
}
