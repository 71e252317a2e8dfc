/*
 * Builds TripsViewModelV2 objects from twenty-six injected providers, one per constructor
 * argument, and exposes them through the Factory interface. The constructor or create() only
 * stores the providers, and nothing is resolved until get() runs. get() asks each provider for a
 * value and hands all of them to newInstance(), which calls the view model constructor.
 * newInstance() can also be called directly with ready-made values. The factory has no state
 * beyond its final provider fields, so one instance can serve any number of get() calls.
 */
package com.melrefen.airlines.ui.trips;

import android.app.Application;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.config.ConfigManager;
import com.melrefen.airlines.customerservice.CustomerServiceCase;
import com.melrefen.airlines.domain.badge.BadgeManager;
import com.melrefen.airlines.domain.home.FloorSaleAirportCase;
import com.melrefen.airlines.domain.home.FloorSaleCase;
import com.melrefen.airlines.domain.location.ObserveLocationCase;
import com.melrefen.airlines.domain.location.UpdateLocationCase;
import com.melrefen.airlines.domain.order.OrderPayNoticeDelegate;
import com.melrefen.airlines.domain.trips.CheckTripFromMyOrderCase;
import com.melrefen.airlines.domain.trips.CheckTripStatusCase;
import com.melrefen.airlines.domain.trips.ObserveDelayFlightCase;
import com.melrefen.airlines.domain.trips.ObserveRecommendFlightCase;
import com.melrefen.airlines.domain.trips.ObserveTripDataSourceCase;
import com.melrefen.airlines.domain.trips.ObserveTripListCase;
import com.melrefen.airlines.domain.trips.TripsAdCase;
import com.melrefen.airlines.domain.trips.UpdateHomeTripCardStatusCase;
import com.melrefen.airlines.domain.trips.UpdateRecommendFlightCase;
import com.melrefen.airlines.domain.trips.UpdateShortTripStatusCase;
import com.melrefen.airlines.domain.trips.UpdateTripListCase;
import com.melrefen.airlines.domain.trips.UserTripInfoCase;
import com.melrefen.airlines.domain.user.ObserveUserCase;
import com.melrefen.airlines.domain.user.UpdateUserCase;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.user.UserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope and qualifier metadata annotations are empty, recording that this binding has no scope
 * and no qualifier, so the factory caches nothing and each get() builds a new object.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TripsViewModelV2_Factory implements Factory<TripsViewModelV2> {
  /**
   * Each field keeps a Provider rather than the value it yields, so a dependency is fetched only
   * when get() runs and again on every later call; all twenty-six fields are final and set once in
   * the constructor.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<ObserveUserCase> observeUserProvider;

  private final Provider<UpdateUserCase> updateUserInfoProvider;

  private final Provider<UpdateTripListCase> updateTripListCaseProvider;

  private final Provider<ObserveTripDataSourceCase> observeTripDataSourceProvider;

  private final Provider<UpdateRecommendFlightCase> updateRecommendFlightProvider;

  private final Provider<ObserveRecommendFlightCase> observeRecommendFlightProvider;

  private final Provider<UpdateShortTripStatusCase> updateShortTripStatusProvider;

  private final Provider<CheckTripFromMyOrderCase> checkTripFromMyOrderProvider;

  private final Provider<CheckTripStatusCase> checkTripStatusProvider;

  private final Provider<UpdateHomeTripCardStatusCase> updateHomeTripCardStatusProvider;

  private final Provider<ObserveDelayFlightCase> observeDelayFlightCaseProvider;

  private final Provider<UserTripInfoCase> userTripInfoCaseProvider;

  private final Provider<TripsAdCase> tripsAdCaseProvider;

  private final Provider<UpdateLocationCase> updateLocationCaseProvider;

  private final Provider<ObserveLocationCase> observeLocationCaseProvider;

  private final Provider<FloorSaleCase> floorSaleCaseProvider;

  /**
   * The field name leaves out the Floor part of its type FloorSaleAirportCase; it pairs with the
   * saleAirportCase parameter of newInstance().
   */
  private final Provider<FloorSaleAirportCase> saleAirportCaseProvider;

  private final Provider<BadgeManager> badgeManagerProvider;

  private final Provider<OrderPayNoticeDelegate> orderPayNoticeDelegateProvider;

  private final Provider<ObserveTripListCase> observeTripListCaseProvider;

  private final Provider<CustomerServiceCase> customerServiceCaseProvider;

  /**
   * Holds a Provider of a CoroutinesDispatcherProvider, so get() yields the dispatcher provider
   * object itself, which is passed unchanged as the last constructor argument.
   */
  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  /**
   * Parameters come in the same order as the fields and as the view model constructor's arguments.
   * No argument is checked for null, so a null provider is accepted here and fails with a
   * NullPointerException only when get() calls it.
   */
  public TripsViewModelV2_Factory(Provider<Application> applicationProvider,
      Provider<UserManager> userManagerProvider, Provider<ConfigManager> configManagerProvider,
      Provider<CmsManager> cmsManagerProvider, Provider<ObserveUserCase> observeUserProvider,
      Provider<UpdateUserCase> updateUserInfoProvider,
      Provider<UpdateTripListCase> updateTripListCaseProvider,
      Provider<ObserveTripDataSourceCase> observeTripDataSourceProvider,
      Provider<UpdateRecommendFlightCase> updateRecommendFlightProvider,
      Provider<ObserveRecommendFlightCase> observeRecommendFlightProvider,
      Provider<UpdateShortTripStatusCase> updateShortTripStatusProvider,
      Provider<CheckTripFromMyOrderCase> checkTripFromMyOrderProvider,
      Provider<CheckTripStatusCase> checkTripStatusProvider,
      Provider<UpdateHomeTripCardStatusCase> updateHomeTripCardStatusProvider,
      Provider<ObserveDelayFlightCase> observeDelayFlightCaseProvider,
      Provider<UserTripInfoCase> userTripInfoCaseProvider,
      Provider<TripsAdCase> tripsAdCaseProvider,
      Provider<UpdateLocationCase> updateLocationCaseProvider,
      Provider<ObserveLocationCase> observeLocationCaseProvider,
      Provider<FloorSaleCase> floorSaleCaseProvider,
      Provider<FloorSaleAirportCase> saleAirportCaseProvider,
      Provider<BadgeManager> badgeManagerProvider,
      Provider<OrderPayNoticeDelegate> orderPayNoticeDelegateProvider,
      Provider<ObserveTripListCase> observeTripListCaseProvider,
      Provider<CustomerServiceCase> customerServiceCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    // These are plain assignments with no validation, so the factory holds exactly the provider
    // objects it was given.
    this.applicationProvider = applicationProvider;
    this.userManagerProvider = userManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.observeUserProvider = observeUserProvider;
    this.updateUserInfoProvider = updateUserInfoProvider;
    this.updateTripListCaseProvider = updateTripListCaseProvider;
    this.observeTripDataSourceProvider = observeTripDataSourceProvider;
    this.updateRecommendFlightProvider = updateRecommendFlightProvider;
    this.observeRecommendFlightProvider = observeRecommendFlightProvider;
    this.updateShortTripStatusProvider = updateShortTripStatusProvider;
    this.checkTripFromMyOrderProvider = checkTripFromMyOrderProvider;
    this.checkTripStatusProvider = checkTripStatusProvider;
    this.updateHomeTripCardStatusProvider = updateHomeTripCardStatusProvider;
    this.observeDelayFlightCaseProvider = observeDelayFlightCaseProvider;
    this.userTripInfoCaseProvider = userTripInfoCaseProvider;
    this.tripsAdCaseProvider = tripsAdCaseProvider;
    this.updateLocationCaseProvider = updateLocationCaseProvider;
    this.observeLocationCaseProvider = observeLocationCaseProvider;
    this.floorSaleCaseProvider = floorSaleCaseProvider;
    this.saleAirportCaseProvider = saleAirportCaseProvider;
    this.badgeManagerProvider = badgeManagerProvider;
    this.orderPayNoticeDelegateProvider = orderPayNoticeDelegateProvider;
    this.observeTripListCaseProvider = observeTripListCaseProvider;
    this.customerServiceCaseProvider = customerServiceCaseProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * Calls every provider's get() exactly once, left to right in field order, then builds the view
   * model from the results. For example, two calls to get() make two calls to
   * applicationProvider.get() and return two distinct TripsViewModelV2 objects. Whether the
   * dependencies inside them are shared depends on what each provider returns. Java evaluates all
   * arguments before the call, so an exception from any provider stops get() before the
   * constructor runs.
   */
  @Override
  public TripsViewModelV2 get() {
    return newInstance(applicationProvider.get(), userManagerProvider.get(), configManagerProvider.get(), cmsManagerProvider.get(), observeUserProvider.get(), updateUserInfoProvider.get(), updateTripListCaseProvider.get(), observeTripDataSourceProvider.get(), updateRecommendFlightProvider.get(), observeRecommendFlightProvider.get(), updateShortTripStatusProvider.get(), checkTripFromMyOrderProvider.get(), checkTripStatusProvider.get(), updateHomeTripCardStatusProvider.get(), observeDelayFlightCaseProvider.get(), userTripInfoCaseProvider.get(), tripsAdCaseProvider.get(), updateLocationCaseProvider.get(), observeLocationCaseProvider.get(), floorSaleCaseProvider.get(), saleAirportCaseProvider.get(), badgeManagerProvider.get(), orderPayNoticeDelegateProvider.get(), observeTripListCaseProvider.get(), customerServiceCaseProvider.get(), dispatchersProvider.get());
  }

  /**
   * Static entry point that matches calling the constructor with the same twenty-six providers in
   * the same order; it adds no checks or caching of its own.
   */
  public static TripsViewModelV2_Factory create(Provider<Application> applicationProvider,
      Provider<UserManager> userManagerProvider, Provider<ConfigManager> configManagerProvider,
      Provider<CmsManager> cmsManagerProvider, Provider<ObserveUserCase> observeUserProvider,
      Provider<UpdateUserCase> updateUserInfoProvider,
      Provider<UpdateTripListCase> updateTripListCaseProvider,
      Provider<ObserveTripDataSourceCase> observeTripDataSourceProvider,
      Provider<UpdateRecommendFlightCase> updateRecommendFlightProvider,
      Provider<ObserveRecommendFlightCase> observeRecommendFlightProvider,
      Provider<UpdateShortTripStatusCase> updateShortTripStatusProvider,
      Provider<CheckTripFromMyOrderCase> checkTripFromMyOrderProvider,
      Provider<CheckTripStatusCase> checkTripStatusProvider,
      Provider<UpdateHomeTripCardStatusCase> updateHomeTripCardStatusProvider,
      Provider<ObserveDelayFlightCase> observeDelayFlightCaseProvider,
      Provider<UserTripInfoCase> userTripInfoCaseProvider,
      Provider<TripsAdCase> tripsAdCaseProvider,
      Provider<UpdateLocationCase> updateLocationCaseProvider,
      Provider<ObserveLocationCase> observeLocationCaseProvider,
      Provider<FloorSaleCase> floorSaleCaseProvider,
      Provider<FloorSaleAirportCase> saleAirportCaseProvider,
      Provider<BadgeManager> badgeManagerProvider,
      Provider<OrderPayNoticeDelegate> orderPayNoticeDelegateProvider,
      Provider<ObserveTripListCase> observeTripListCaseProvider,
      Provider<CustomerServiceCase> customerServiceCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    // Returns a new factory on every call, so factories built this way share nothing with each
    // other.
    return new TripsViewModelV2_Factory(applicationProvider, userManagerProvider, configManagerProvider, cmsManagerProvider, observeUserProvider, updateUserInfoProvider, updateTripListCaseProvider, observeTripDataSourceProvider, updateRecommendFlightProvider, observeRecommendFlightProvider, updateShortTripStatusProvider, checkTripFromMyOrderProvider, checkTripStatusProvider, updateHomeTripCardStatusProvider, observeDelayFlightCaseProvider, userTripInfoCaseProvider, tripsAdCaseProvider, updateLocationCaseProvider, observeLocationCaseProvider, floorSaleCaseProvider, saleAirportCaseProvider, badgeManagerProvider, orderPayNoticeDelegateProvider, observeTripListCaseProvider, customerServiceCaseProvider, dispatchersProvider);
  }

  /**
   * Constructs the view model directly from resolved values and bypasses the providers, so code
   * that already holds the dependencies can build one without a Factory. Arguments are forwarded
   * in order without null checks. All twenty-six parameter types differ, so passing them in the
   * wrong order would normally fail to compile rather than send a dependency to the wrong slot.
   */
  public static TripsViewModelV2 newInstance(Application application, UserManager userManager,
      ConfigManager configManager, CmsManager cmsManager, ObserveUserCase observeUser,
      UpdateUserCase updateUserInfo, UpdateTripListCase updateTripListCase,
      ObserveTripDataSourceCase observeTripDataSourceCase,
      UpdateRecommendFlightCase updateRecommendFlightCase,
      ObserveRecommendFlightCase observeRecommendFlightCase,
      UpdateShortTripStatusCase updateShortTripStatusCase,
      CheckTripFromMyOrderCase checkTripFromMyOrder, CheckTripStatusCase checkTripStatusCase,
      UpdateHomeTripCardStatusCase updateHomeTripCardStatusCase,
      ObserveDelayFlightCase observeDelayFlightCase, UserTripInfoCase userTripInfoCase,
      TripsAdCase tripsAdCase, UpdateLocationCase updateLocationCase,
      ObserveLocationCase observeLocationCase, FloorSaleCase floorSaleCase,
      FloorSaleAirportCase saleAirportCase, BadgeManager badgeManager,
      OrderPayNoticeDelegate orderPayNoticeDelegate, ObserveTripListCase observeTripListCase,
      CustomerServiceCase customerServiceCase,
      CoroutinesDispatcherProvider dispatchers) {
    // The new object is returned without being stored, so newInstance() keeps no reference to it
    // and each call yields a separate instance.
    return new TripsViewModelV2(application, userManager, configManager, cmsManager, observeUser, updateUserInfo, updateTripListCase, observeTripDataSourceCase, updateRecommendFlightCase, observeRecommendFlightCase, updateShortTripStatusCase, checkTripFromMyOrder, checkTripStatusCase, updateHomeTripCardStatusCase, observeDelayFlightCase, userTripInfoCase, tripsAdCase, updateLocationCase, observeLocationCase, floorSaleCase, saleAirportCase, badgeManager, orderPayNoticeDelegate, observeTripListCase, customerServiceCase, dispatchers);
  }
}
