/*
 * Builds HomeViewModel instances for Dagger from 28 javax.inject providers, one for each
 * constructor dependency. The constructor and the static create method only store the providers,
 * and nothing is resolved until get() runs. get() asks every provider for its value in a fixed
 * order and hands the results to newInstance, which calls the HomeViewModel constructor. The same
 * 28-position order is repeated across the fields, the constructor, create, get and newInstance. A
 * dependency added, removed or reordered in HomeViewModel must therefore change at the same
 * position in all five places, because arguments are matched only by position.
 */
package com.melrefen.airlines.ui.home;

import android.content.Context;

import com.melrefen.airlines.customerservice.CustomerServiceCase;
import com.melrefen.airlines.data.repo.airport.AirportManager;
import com.melrefen.airlines.domain.activity.FetchLiveVideoCase;
import com.melrefen.airlines.domain.activity.FetchMyLotteryPrizesCase;
import com.melrefen.airlines.domain.activity.ObserveLiveVideoCase;
import com.melrefen.airlines.domain.activity.ObserveMyLotteryPrizeNotificationCase;
import com.melrefen.airlines.domain.activity.SaveShowedLotteryPrizeCase;
import com.melrefen.airlines.domain.config.ConfigServiceCase;
import com.melrefen.airlines.domain.config.ObserveHomeFloorLiveCase;
import com.melrefen.airlines.domain.config.ObserveHomeSkinCase;
import com.melrefen.airlines.domain.config.ObserveHomeWaterFallCase;
import com.melrefen.airlines.domain.home.FloorConfigCase;
import com.melrefen.airlines.domain.home.FloorSaleAirportCase;
import com.melrefen.airlines.domain.home.FloorSaleCase;
import com.melrefen.airlines.domain.home.HotCitiesCase;
import com.melrefen.airlines.domain.home.PointExpireAlertCase;
import com.melrefen.airlines.domain.home.SearchHotKeywordCase;
import com.melrefen.airlines.domain.location.ObserveLocationCase;
import com.melrefen.airlines.domain.location.UpdateLocationCase;
import com.melrefen.airlines.domain.message.ImportantNoticeCase;
import com.melrefen.airlines.domain.order.OrderPayNoticeDelegate;
import com.melrefen.airlines.domain.user.ObserveUserCase;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.message.NewsNoticeCase;
import com.melrefen.airlines.repo.message.NewsRepo;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.ui.home.waterfall.WaterFallSort;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty ScopeMetadata marks the binding as unscoped, so nothing here keeps an instance and each
 * get() builds a fresh view model. The QualifierMetadata entry records the ApplicationContext
 * qualifier. It belongs to the single Context dependency, so the context provider is expected to
 * supply the application Context rather than an Activity.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Each provider field is final and set once in the constructor. The factory never replaces a
   * provider, and it calls every provider again on each get().
   */
  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Supplies the Context dependency, the only one of the 28 that carries the ApplicationContext
   * qualifier listed on the class.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AirportManager> airportManagerProvider;

  private final Provider<UpdateLocationCase> updateLocationCaseProvider;

  private final Provider<ObserveLocationCase> observeLocationCaseProvider;

  /**
   * Named observeUserProvider although it provides ObserveUserCase. The name matches the
   * observeUser parameter of newInstance. Renaming one without the others changes nothing at run
   * time, because only position links them.
   */
  private final Provider<ObserveUserCase> observeUserProvider;

  private final Provider<SearchHotKeywordCase> searchHotKeywordCaseProvider;

  private final Provider<PointExpireAlertCase> pointExpireAlertCaseProvider;

  private final Provider<ConfigServiceCase> configServiceCaseProvider;

  private final Provider<CustomerServiceCase> customerServiceCaseProvider;

  private final Provider<ObserveHomeSkinCase> observeHomeSkinProvider;

  private final Provider<ObserveHomeFloorLiveCase> observeHomeFloorLiveProvider;

  private final Provider<ObserveHomeWaterFallCase> observeHomeWaterFallProvider;

  private final Provider<FloorConfigCase> floorConfigCaseProvider;

  private final Provider<ImportantNoticeCase> importantNoticeCaseProvider;

  private final Provider<HotCitiesCase> hotCitiesCaseProvider;

  private final Provider<FloorSaleAirportCase> saleAirportCaseProvider;

  private final Provider<FloorSaleCase> floorSaleCaseProvider;

  private final Provider<NewsRepo> newsInfoRepoProvider;

  private final Provider<NewsNoticeCase> newsNoticeCaseProvider;

  private final Provider<FetchMyLotteryPrizesCase> fetchMyLotteryPrizesProvider;

  private final Provider<ObserveMyLotteryPrizeNotificationCase> observeLotteryPrizeNotificationProvider;

  /**
   * Provides SaveShowedLotteryPrizeCase under the name saveShowedPrizeDrawWinnerProvider. Like
   * every other field, its slot is fixed by position: it is the twenty-fourth argument in get(),
   * create and newInstance.
   */
  private final Provider<SaveShowedLotteryPrizeCase> saveShowedPrizeDrawWinnerProvider;

  private final Provider<FetchLiveVideoCase> fetchLiveVideoProvider;

  private final Provider<ObserveLiveVideoCase> observeLiveVideoProvider;

  private final Provider<WaterFallSort> waterFallSortProvider;

  /**
   * Last of the 28 dependencies. It is also the last argument in create, get, newInstance and the
   * HomeViewModel constructor call.
   */
  private final Provider<OrderPayNoticeDelegate> orderPayNoticeDelegateProvider;

  /**
   * Stores the given providers without calling any of them, so building the factory does not
   * depend on any dependency being ready yet. A null provider is accepted here and would only show
   * up as a NullPointerException when get() calls it.
   */
  public HomeViewModel_Factory(Provider<CmsManager> cmsManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<Context> contextProvider,
      Provider<AirportManager> airportManagerProvider,
      Provider<UpdateLocationCase> updateLocationCaseProvider,
      Provider<ObserveLocationCase> observeLocationCaseProvider,
      Provider<ObserveUserCase> observeUserProvider,
      Provider<SearchHotKeywordCase> searchHotKeywordCaseProvider,
      Provider<PointExpireAlertCase> pointExpireAlertCaseProvider,
      Provider<ConfigServiceCase> configServiceCaseProvider,
      Provider<CustomerServiceCase> customerServiceCaseProvider,
      Provider<ObserveHomeSkinCase> observeHomeSkinProvider,
      Provider<ObserveHomeFloorLiveCase> observeHomeFloorLiveProvider,
      Provider<ObserveHomeWaterFallCase> observeHomeWaterFallProvider,
      Provider<FloorConfigCase> floorConfigCaseProvider,
      Provider<ImportantNoticeCase> importantNoticeCaseProvider,
      Provider<HotCitiesCase> hotCitiesCaseProvider,
      Provider<FloorSaleAirportCase> saleAirportCaseProvider,
      Provider<FloorSaleCase> floorSaleCaseProvider, Provider<NewsRepo> newsInfoRepoProvider,
      Provider<NewsNoticeCase> newsNoticeCaseProvider,
      Provider<FetchMyLotteryPrizesCase> fetchMyLotteryPrizesProvider,
      Provider<ObserveMyLotteryPrizeNotificationCase> observeLotteryPrizeNotificationProvider,
      Provider<SaveShowedLotteryPrizeCase> saveShowedPrizeDrawWinnerProvider,
      Provider<FetchLiveVideoCase> fetchLiveVideoProvider,
      Provider<ObserveLiveVideoCase> observeLiveVideoProvider,
      Provider<WaterFallSort> waterFallSortProvider,
      Provider<OrderPayNoticeDelegate> orderPayNoticeDelegateProvider) {
    // The field assignments follow the parameter order one to one, which keeps each provider's
    // pairing with its constructor slot easy to check.
    this.cmsManagerProvider = cmsManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.contextProvider = contextProvider;
    this.airportManagerProvider = airportManagerProvider;
    this.updateLocationCaseProvider = updateLocationCaseProvider;
    this.observeLocationCaseProvider = observeLocationCaseProvider;
    this.observeUserProvider = observeUserProvider;
    this.searchHotKeywordCaseProvider = searchHotKeywordCaseProvider;
    this.pointExpireAlertCaseProvider = pointExpireAlertCaseProvider;
    this.configServiceCaseProvider = configServiceCaseProvider;
    this.customerServiceCaseProvider = customerServiceCaseProvider;
    this.observeHomeSkinProvider = observeHomeSkinProvider;
    this.observeHomeFloorLiveProvider = observeHomeFloorLiveProvider;
    this.observeHomeWaterFallProvider = observeHomeWaterFallProvider;
    this.floorConfigCaseProvider = floorConfigCaseProvider;
    this.importantNoticeCaseProvider = importantNoticeCaseProvider;
    this.hotCitiesCaseProvider = hotCitiesCaseProvider;
    this.saleAirportCaseProvider = saleAirportCaseProvider;
    this.floorSaleCaseProvider = floorSaleCaseProvider;
    this.newsInfoRepoProvider = newsInfoRepoProvider;
    this.newsNoticeCaseProvider = newsNoticeCaseProvider;
    this.fetchMyLotteryPrizesProvider = fetchMyLotteryPrizesProvider;
    this.observeLotteryPrizeNotificationProvider = observeLotteryPrizeNotificationProvider;
    this.saveShowedPrizeDrawWinnerProvider = saveShowedPrizeDrawWinnerProvider;
    this.fetchLiveVideoProvider = fetchLiveVideoProvider;
    this.observeLiveVideoProvider = observeLiveVideoProvider;
    this.waterFallSortProvider = waterFallSortProvider;
    this.orderPayNoticeDelegateProvider = orderPayNoticeDelegateProvider;
  }

  /**
   * Each call resolves all 28 providers again and constructs a new HomeViewModel. For example, two
   * calls yield two distinct view model objects. Whether their dependencies are shared depends on
   * how each provider is bound.
   */
  @Override
  public HomeViewModel get() {
    // Java evaluates arguments left to right, so the providers are called in declaration order,
    // from cmsManagerProvider first to orderPayNoticeDelegateProvider last. If one of them throws,
    // the later providers are not called and no view model is built. The third value, from
    // contextProvider, lands in the context parameter because the positions line up exactly.
    return newInstance(cmsManagerProvider.get(), userManagerProvider.get(), contextProvider.get(), airportManagerProvider.get(), updateLocationCaseProvider.get(), observeLocationCaseProvider.get(), observeUserProvider.get(), searchHotKeywordCaseProvider.get(), pointExpireAlertCaseProvider.get(), configServiceCaseProvider.get(), customerServiceCaseProvider.get(), observeHomeSkinProvider.get(), observeHomeFloorLiveProvider.get(), observeHomeWaterFallProvider.get(), floorConfigCaseProvider.get(), importantNoticeCaseProvider.get(), hotCitiesCaseProvider.get(), saleAirportCaseProvider.get(), floorSaleCaseProvider.get(), newsInfoRepoProvider.get(), newsNoticeCaseProvider.get(), fetchMyLotteryPrizesProvider.get(), observeLotteryPrizeNotificationProvider.get(), saveShowedPrizeDrawWinnerProvider.get(), fetchLiveVideoProvider.get(), observeLiveVideoProvider.get(), waterFallSortProvider.get(), orderPayNoticeDelegateProvider.get());
  }

  /**
   * Static entry point used in place of the constructor. It adds no logic and forwards the
   * providers in the same order.
   */
  public static HomeViewModel_Factory create(Provider<CmsManager> cmsManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<Context> contextProvider,
      Provider<AirportManager> airportManagerProvider,
      Provider<UpdateLocationCase> updateLocationCaseProvider,
      Provider<ObserveLocationCase> observeLocationCaseProvider,
      Provider<ObserveUserCase> observeUserProvider,
      Provider<SearchHotKeywordCase> searchHotKeywordCaseProvider,
      Provider<PointExpireAlertCase> pointExpireAlertCaseProvider,
      Provider<ConfigServiceCase> configServiceCaseProvider,
      Provider<CustomerServiceCase> customerServiceCaseProvider,
      Provider<ObserveHomeSkinCase> observeHomeSkinProvider,
      Provider<ObserveHomeFloorLiveCase> observeHomeFloorLiveProvider,
      Provider<ObserveHomeWaterFallCase> observeHomeWaterFallProvider,
      Provider<FloorConfigCase> floorConfigCaseProvider,
      Provider<ImportantNoticeCase> importantNoticeCaseProvider,
      Provider<HotCitiesCase> hotCitiesCaseProvider,
      Provider<FloorSaleAirportCase> saleAirportCaseProvider,
      Provider<FloorSaleCase> floorSaleCaseProvider, Provider<NewsRepo> newsInfoRepoProvider,
      Provider<NewsNoticeCase> newsNoticeCaseProvider,
      Provider<FetchMyLotteryPrizesCase> fetchMyLotteryPrizesProvider,
      Provider<ObserveMyLotteryPrizeNotificationCase> observeLotteryPrizeNotificationProvider,
      Provider<SaveShowedLotteryPrizeCase> saveShowedPrizeDrawWinnerProvider,
      Provider<FetchLiveVideoCase> fetchLiveVideoProvider,
      Provider<ObserveLiveVideoCase> observeLiveVideoProvider,
      Provider<WaterFallSort> waterFallSortProvider,
      Provider<OrderPayNoticeDelegate> orderPayNoticeDelegateProvider) {
    // Returns a new factory on every call and caches nothing. The key factory below differs: it
    // hands out one shared instance through its InstanceHolder.
    return new HomeViewModel_Factory(cmsManagerProvider, userManagerProvider, contextProvider, airportManagerProvider, updateLocationCaseProvider, observeLocationCaseProvider, observeUserProvider, searchHotKeywordCaseProvider, pointExpireAlertCaseProvider, configServiceCaseProvider, customerServiceCaseProvider, observeHomeSkinProvider, observeHomeFloorLiveProvider, observeHomeWaterFallProvider, floorConfigCaseProvider, importantNoticeCaseProvider, hotCitiesCaseProvider, saleAirportCaseProvider, floorSaleCaseProvider, newsInfoRepoProvider, newsNoticeCaseProvider, fetchMyLotteryPrizesProvider, observeLotteryPrizeNotificationProvider, saveShowedPrizeDrawWinnerProvider, fetchLiveVideoProvider, observeLiveVideoProvider, waterFallSortProvider, orderPayNoticeDelegateProvider);
  }

  /**
   * Builds a view model from values that are already resolved, with no providers involved. It lets
   * a caller that holds the objects directly construct HomeViewModel with the same argument order
   * that get() uses.
   */
  public static HomeViewModel newInstance(CmsManager cmsManager, UserManager userManager,
      Context context, AirportManager airportManager, UpdateLocationCase updateLocationCase,
      ObserveLocationCase observeLocationCase, ObserveUserCase observeUser,
      SearchHotKeywordCase searchHotKeywordCase, PointExpireAlertCase pointExpireAlertCase,
      ConfigServiceCase configServiceCase, CustomerServiceCase customerServiceCase,
      ObserveHomeSkinCase observeHomeSkin, ObserveHomeFloorLiveCase observeHomeFloorLive,
      ObserveHomeWaterFallCase observeHomeWaterFall, FloorConfigCase floorConfigCase,
      ImportantNoticeCase importantNoticeCase, HotCitiesCase hotCitiesCase,
      FloorSaleAirportCase saleAirportCase, FloorSaleCase floorSaleCase, NewsRepo newsInfoRepo,
      NewsNoticeCase newsNoticeCase, FetchMyLotteryPrizesCase fetchMyLotteryPrizes,
      ObserveMyLotteryPrizeNotificationCase observeLotteryPrizeNotification,
      SaveShowedLotteryPrizeCase saveShowedPrizeDrawWinner, FetchLiveVideoCase fetchLiveVideo,
      ObserveLiveVideoCase observeLiveVideo, WaterFallSort waterFallSort,
      OrderPayNoticeDelegate orderPayNoticeDelegate) {
    // Passes every argument straight to the HomeViewModel constructor with no checks or
    // conversion, so whatever the caller supplies reaches HomeViewModel unchanged.
    return new HomeViewModel(cmsManager, userManager, context, airportManager, updateLocationCase, observeLocationCase, observeUser, searchHotKeywordCase, pointExpireAlertCase, configServiceCase, customerServiceCase, observeHomeSkin, observeHomeFloorLive, observeHomeWaterFall, floorConfigCase, importantNoticeCase, hotCitiesCase, saleAirportCase, floorSaleCase, newsInfoRepo, newsNoticeCase, fetchMyLotteryPrizes, observeLotteryPrizeNotification, saveShowedPrizeDrawWinner, fetchLiveVideo, observeLiveVideo, waterFallSort, orderPayNoticeDelegate);
  }
}
