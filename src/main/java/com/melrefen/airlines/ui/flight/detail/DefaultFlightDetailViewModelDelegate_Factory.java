/*
 * Dagger factory for DefaultFlightDetailViewModelDelegate, which receives the saved state handle,
 * a FlightDataManger, use cases for titles, cards, cabin tabs, points, prices, tags, ads, tips,
 * coupons and activities, plus dispatchers, a TrackerManager and a CmsManager. The factory only
 * stores nineteen providers. get() resolves every one of them and passes the results in a fixed
 * order to newInstance, which calls the delegate constructor. No scope is recorded and nothing is
 * cached, so each get() builds a fresh delegate with freshly fetched dependencies.
 */
package com.melrefen.airlines.ui.flight.detail;

import androidx.lifecycle.SavedStateHandle;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.domain.flight.ActivityListTipsConfigCase;
import com.melrefen.airlines.domain.flight.CabinTabCase;
import com.melrefen.airlines.domain.flight.FlightCardCase;
import com.melrefen.airlines.domain.flight.FlightTitleCase;
import com.melrefen.airlines.domain.flight.GetAndUpdateEstimatePointCase;
import com.melrefen.airlines.domain.flight.GetMorePricePointCase;
import com.melrefen.airlines.domain.flight.MapPriceItemCase;
import com.melrefen.airlines.domain.flight.ObservePriceAvailableActivityCase;
import com.melrefen.airlines.domain.flight.ObservePriceAvailableCouponCase;
import com.melrefen.airlines.domain.flight.UpdateAvailableActivitiesCase;
import com.melrefen.airlines.domain.flight.UpdateAvailableCouponsCase;
import com.melrefen.airlines.domain.plus.FetchBrandPlusAdConfigCase;
import com.melrefen.airlines.domain.plus.FetchTips2ConfigCase;
import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.domain.trips.FlightTagConfigCase;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.ui.flight.result.FlightDataManger;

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
public final class DefaultFlightDetailViewModelDelegate_Factory implements Factory<DefaultFlightDetailViewModelDelegate> {
  // Resolved again at each get(), so a delegate receives the handle the binding yields at the
  // moment it is created, not one fixed when the factory was built; it is always the first
  // argument.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FlightDataManger> flightDataMangerProvider;

  // Title, card and cabin tab cases go third to fifth, directly after the state handle and the
  // FlightDataManger.
  private final Provider<FlightTitleCase> flightTitleCaseProvider;

  private final Provider<FlightCardCase> flightCardCaseProvider;

  private final Provider<CabinTabCase> cabinTabCaseProvider;

  // Sixth in every argument list, ahead of the two price-point providers.
  private final Provider<GetAndUpdateEstimatePointCase> getAndUpdateEstimatePointCaseProvider;

  // Named differently from its type GetMorePricePointCase, like several providers below
  // (MapPriceItemCase, FlightTagConfigCase and others); when editing, match arguments by type
  // rather than by name.
  private final Provider<GetMorePricePointCase> getMorePricePointsProvider;

  private final Provider<MapPriceItemCase> mapPricePointProvider;

  private final Provider<FlightTagConfigCase> flightTagConfigProvider;

  private final Provider<FetchBrandPlusAdConfigCase> fetchBrandPlusAdConfigProvider;

  private final Provider<FetchTips2ConfigCase> fetchTips2ConfigProvider;

  // A javax Provider wrapping the CoroutinesDispatcherProvider: get() unwraps it once, and the
  // delegate receives the CoroutinesDispatcherProvider object itself.
  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  private final Provider<TrackerManager> trackerManagerProvider;

  // Coupon and activity providers come in pairs: the two update cases here and next, then the two
  // observe cases; the delegate receives them in that order as arguments fourteen to seventeen.
  private final Provider<UpdateAvailableCouponsCase> updateAvailableCouponsProvider;

  private final Provider<UpdateAvailableActivitiesCase> updateAvailableActivitiesProvider;

  private final Provider<ObservePriceAvailableCouponCase> observePriceAvailableCouponCaseProvider;

  private final Provider<ObservePriceAvailableActivityCase> observePriceAvailableActivityCaseProvider;

  // Eighteenth argument, just ahead of the CMS manager.
  private final Provider<ActivityListTipsConfigCase> activityListTipsConfigCaseProvider;

  // Last argument in every list; adding a dependency after it means extending the constructor,
  // create, get and newInstance alike, in the same position.
  private final Provider<CmsManager> cmsManagerProvider;

  // Only stores the providers; none is called until get(). Each Provider type here is distinct and
  // generics are invariant, so swapping two arguments in this constructor or in create fails to
  // compile.
  public DefaultFlightDetailViewModelDelegate_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FlightDataManger> flightDataMangerProvider,
      Provider<FlightTitleCase> flightTitleCaseProvider,
      Provider<FlightCardCase> flightCardCaseProvider,
      Provider<CabinTabCase> cabinTabCaseProvider,
      Provider<GetAndUpdateEstimatePointCase> getAndUpdateEstimatePointCaseProvider,
      Provider<GetMorePricePointCase> getMorePricePointsProvider,
      Provider<MapPriceItemCase> mapPricePointProvider,
      Provider<FlightTagConfigCase> flightTagConfigProvider,
      Provider<FetchBrandPlusAdConfigCase> fetchBrandPlusAdConfigProvider,
      Provider<FetchTips2ConfigCase> fetchTips2ConfigProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<TrackerManager> trackerManagerProvider,
      Provider<UpdateAvailableCouponsCase> updateAvailableCouponsProvider,
      Provider<UpdateAvailableActivitiesCase> updateAvailableActivitiesProvider,
      Provider<ObservePriceAvailableCouponCase> observePriceAvailableCouponCaseProvider,
      Provider<ObservePriceAvailableActivityCase> observePriceAvailableActivityCaseProvider,
      Provider<ActivityListTipsConfigCase> activityListTipsConfigCaseProvider,
      Provider<CmsManager> cmsManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.flightDataMangerProvider = flightDataMangerProvider;
    this.flightTitleCaseProvider = flightTitleCaseProvider;
    this.flightCardCaseProvider = flightCardCaseProvider;
    this.cabinTabCaseProvider = cabinTabCaseProvider;
    this.getAndUpdateEstimatePointCaseProvider = getAndUpdateEstimatePointCaseProvider;
    this.getMorePricePointsProvider = getMorePricePointsProvider;
    this.mapPricePointProvider = mapPricePointProvider;
    this.flightTagConfigProvider = flightTagConfigProvider;
    this.fetchBrandPlusAdConfigProvider = fetchBrandPlusAdConfigProvider;
    this.fetchTips2ConfigProvider = fetchTips2ConfigProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.trackerManagerProvider = trackerManagerProvider;
    this.updateAvailableCouponsProvider = updateAvailableCouponsProvider;
    this.updateAvailableActivitiesProvider = updateAvailableActivitiesProvider;
    this.observePriceAvailableCouponCaseProvider = observePriceAvailableCouponCaseProvider;
    this.observePriceAvailableActivityCaseProvider = observePriceAvailableActivityCaseProvider;
    this.activityListTipsConfigCaseProvider = activityListTipsConfigCaseProvider;
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public DefaultFlightDetailViewModelDelegate get() {
    // Calls every provider once per invocation, left to right in Java's argument order; if any
    // provider throws, the providers after it are not called and no delegate is built.
    return newInstance(savedStateHandleProvider.get(), flightDataMangerProvider.get(), flightTitleCaseProvider.get(), flightCardCaseProvider.get(), cabinTabCaseProvider.get(), getAndUpdateEstimatePointCaseProvider.get(), getMorePricePointsProvider.get(), mapPricePointProvider.get(), flightTagConfigProvider.get(), fetchBrandPlusAdConfigProvider.get(), fetchTips2ConfigProvider.get(), dispatcherProvider.get(), trackerManagerProvider.get(), updateAvailableCouponsProvider.get(), updateAvailableActivitiesProvider.get(), observePriceAvailableCouponCaseProvider.get(), observePriceAvailableActivityCaseProvider.get(), activityListTipsConfigCaseProvider.get(), cmsManagerProvider.get());
  }

  // Static counterpart of the constructor, used where a Factory is wanted; it resolves nothing.
  public static DefaultFlightDetailViewModelDelegate_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FlightDataManger> flightDataMangerProvider,
      Provider<FlightTitleCase> flightTitleCaseProvider,
      Provider<FlightCardCase> flightCardCaseProvider,
      Provider<CabinTabCase> cabinTabCaseProvider,
      Provider<GetAndUpdateEstimatePointCase> getAndUpdateEstimatePointCaseProvider,
      Provider<GetMorePricePointCase> getMorePricePointsProvider,
      Provider<MapPriceItemCase> mapPricePointProvider,
      Provider<FlightTagConfigCase> flightTagConfigProvider,
      Provider<FetchBrandPlusAdConfigCase> fetchBrandPlusAdConfigProvider,
      Provider<FetchTips2ConfigCase> fetchTips2ConfigProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<TrackerManager> trackerManagerProvider,
      Provider<UpdateAvailableCouponsCase> updateAvailableCouponsProvider,
      Provider<UpdateAvailableActivitiesCase> updateAvailableActivitiesProvider,
      Provider<ObservePriceAvailableCouponCase> observePriceAvailableCouponCaseProvider,
      Provider<ObservePriceAvailableActivityCase> observePriceAvailableActivityCaseProvider,
      Provider<ActivityListTipsConfigCase> activityListTipsConfigCaseProvider,
      Provider<CmsManager> cmsManagerProvider) {
    return new DefaultFlightDetailViewModelDelegate_Factory(savedStateHandleProvider, flightDataMangerProvider, flightTitleCaseProvider, flightCardCaseProvider, cabinTabCaseProvider, getAndUpdateEstimatePointCaseProvider, getMorePricePointsProvider, mapPricePointProvider, flightTagConfigProvider, fetchBrandPlusAdConfigProvider, fetchTips2ConfigProvider, dispatcherProvider, trackerManagerProvider, updateAvailableCouponsProvider, updateAvailableActivitiesProvider, observePriceAvailableCouponCaseProvider, observePriceAvailableActivityCaseProvider, activityListTipsConfigCaseProvider, cmsManagerProvider);
  }

  // Builds the delegate from already resolved objects with no provider involved, in the delegate
  // constructor's argument order; get() is this same call fed by the providers.
  public static DefaultFlightDetailViewModelDelegate newInstance(
      SavedStateHandle savedStateHandle, FlightDataManger flightDataManger,
      FlightTitleCase flightTitleCase, FlightCardCase flightCardCase, CabinTabCase cabinTabCase,
      GetAndUpdateEstimatePointCase getAndUpdateEstimatePointCase,
      GetMorePricePointCase getMorePricePointCase, MapPriceItemCase mapPriceItemCase,
      FlightTagConfigCase flightTagConfigCase, FetchBrandPlusAdConfigCase fetchBrandPlusAdConfigCase,
      FetchTips2ConfigCase fetchTips2ConfigCase, CoroutinesDispatcherProvider dispatcherProvider,
      TrackerManager trackerManager, UpdateAvailableCouponsCase updateAvailableCouponsCase,
      UpdateAvailableActivitiesCase updateAvailableActivitiesCase,
      ObservePriceAvailableCouponCase observePriceAvailableCouponCase,
      ObservePriceAvailableActivityCase observePriceAvailableActivityCase,
      ActivityListTipsConfigCase activityListTipsConfigCase, CmsManager cmsManager) {
    return new DefaultFlightDetailViewModelDelegate(savedStateHandle, flightDataManger, flightTitleCase, flightCardCase, cabinTabCase, getAndUpdateEstimatePointCase, getMorePricePointCase, mapPriceItemCase, flightTagConfigCase, fetchBrandPlusAdConfigCase, fetchTips2ConfigCase, dispatcherProvider, trackerManager, updateAvailableCouponsCase, updateAvailableActivitiesCase, observePriceAvailableCouponCase, observePriceAvailableActivityCase, activityListTipsConfigCase, cmsManager);
  }
}
