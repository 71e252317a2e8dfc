/*
 * Fills twelve fields of an existing MainActivity with objects taken from providers handed over at
 * construction. create() only forwards to the constructor. injectMembers asks each provider for
 * one object, in a fixed order, and passes it to a static inject method that assigns the matching
 * field directly. Because those assignments compile from this class, every target field must be
 * visible within this package and must not be final. Each static method can also be called on its
 * own to set a single field.
 */
package com.melrefen.airlines.ui.main;

import com.melrefen.airlines.common.HnaAppProxy;
import com.melrefen.airlines.common.NetworkChecker;
import com.melrefen.airlines.config.ConfigManager;
import com.melrefen.airlines.data.repo.airport.AirportManager;
import com.melrefen.airlines.domain.activities.ad.HnaAdController;
import com.melrefen.airlines.domain.analytics.HnaAnalytics;
import com.melrefen.airlines.h5.H5Manager;
import com.melrefen.airlines.h5.mpplugin.UniAppPackageManager;
import com.melrefen.airlines.push.IPushManager;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.message.NewsRepo;
import com.melrefen.airlines.ui.flight.result.FlightDataHolder;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Each provider is final and set only in the constructor, and the injector holds no other state,
   * so one instance can inject any number of activities.
   */
  private final Provider<HnaAnalytics> hnaAnalyticsProvider;

  private final Provider<HnaAppProxy> hnaAppProxyProvider;

  private final Provider<AirportManager> airportManagerProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<IPushManager> iPushManagerProvider;

  private final Provider<ConfigManager> sConfigManagerProvider;

  private final Provider<NewsRepo> mNewsRepoProvider;

  private final Provider<H5Manager> h5ManagerProvider;

  private final Provider<CmsManager> mCmsManagerProvider;

  private final Provider<FlightDataHolder> flightDataHolderProvider;

  /**
   * The provider and target field are named anaAdController but carry HnaAdController, so match by
   * type when rewiring this dependency.
   */
  private final Provider<HnaAdController> anaAdControllerProvider;

  private final Provider<UniAppPackageManager> uniAppPackageManagerProvider;

  /**
   * The twelve parameters all have distinct types, so passing them in the wrong order fails to
   * compile instead of crossing two dependencies.
   */
  public MainActivity_MembersInjector(Provider<HnaAnalytics> hnaAnalyticsProvider,
      Provider<HnaAppProxy> hnaAppProxyProvider, Provider<AirportManager> airportManagerProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<IPushManager> iPushManagerProvider, Provider<ConfigManager> sConfigManagerProvider,
      Provider<NewsRepo> mNewsRepoProvider, Provider<H5Manager> h5ManagerProvider,
      Provider<CmsManager> mCmsManagerProvider,
      Provider<FlightDataHolder> flightDataHolderProvider,
      Provider<HnaAdController> anaAdControllerProvider,
      Provider<UniAppPackageManager> uniAppPackageManagerProvider) {
    this.hnaAnalyticsProvider = hnaAnalyticsProvider;
    this.hnaAppProxyProvider = hnaAppProxyProvider;
    this.airportManagerProvider = airportManagerProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.iPushManagerProvider = iPushManagerProvider;
    this.sConfigManagerProvider = sConfigManagerProvider;
    this.mNewsRepoProvider = mNewsRepoProvider;
    this.h5ManagerProvider = h5ManagerProvider;
    this.mCmsManagerProvider = mCmsManagerProvider;
    this.flightDataHolderProvider = flightDataHolderProvider;
    this.anaAdControllerProvider = anaAdControllerProvider;
    this.uniAppPackageManagerProvider = uniAppPackageManagerProvider;
  }

  /**
   * Returns the interface type, so callers depend only on MembersInjector<MainActivity> and never
   * on this class.
   */
  public static MembersInjector<MainActivity> create(
      Provider<HnaAnalytics> hnaAnalyticsProvider, Provider<HnaAppProxy> hnaAppProxyProvider,
      Provider<AirportManager> airportManagerProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<IPushManager> iPushManagerProvider, Provider<ConfigManager> sConfigManagerProvider,
      Provider<NewsRepo> mNewsRepoProvider, Provider<H5Manager> h5ManagerProvider,
      Provider<CmsManager> mCmsManagerProvider,
      Provider<FlightDataHolder> flightDataHolderProvider,
      Provider<HnaAdController> anaAdControllerProvider,
      Provider<UniAppPackageManager> uniAppPackageManagerProvider) {
    return new MainActivity_MembersInjector(hnaAnalyticsProvider, hnaAppProxyProvider, airportManagerProvider, networkCheckerProvider, iPushManagerProvider, sConfigManagerProvider, mNewsRepoProvider, h5ManagerProvider, mCmsManagerProvider, flightDataHolderProvider, anaAdControllerProvider, uniAppPackageManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectHnaAnalytics(instance, hnaAnalyticsProvider.get());
    injectHnaAppProxy(instance, hnaAppProxyProvider.get());
    injectAirportManager(instance, airportManagerProvider.get());
    injectNetworkChecker(instance, networkCheckerProvider.get());
    injectIPushManager(instance, iPushManagerProvider.get());
    injectSConfigManager(instance, sConfigManagerProvider.get());
    injectMNewsRepo(instance, mNewsRepoProvider.get());
    injectH5Manager(instance, h5ManagerProvider.get());
    injectMCmsManager(instance, mCmsManagerProvider.get());
    injectFlightDataHolder(instance, flightDataHolderProvider.get());
    injectAnaAdController(instance, anaAdControllerProvider.get());
    injectUniAppPackageManager(instance, uniAppPackageManagerProvider.get());
  }

  /**
   * The annotation names the field this method writes. The method assigns the argument as it is,
   * with no null check.
   */
  @InjectedFieldSignature("com.melrefen.airlines.ui.main.MainActivity.hnaAnalytics")
  public static void injectHnaAnalytics(MainActivity instance, HnaAnalytics hnaAnalytics) {
    instance.hnaAnalytics = hnaAnalytics;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.main.MainActivity.hnaAppProxy")
  public static void injectHnaAppProxy(MainActivity instance, HnaAppProxy hnaAppProxy) {
    instance.hnaAppProxy = hnaAppProxy;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.main.MainActivity.airportManager")
  public static void injectAirportManager(MainActivity instance, AirportManager airportManager) {
    instance.airportManager = airportManager;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.main.MainActivity.networkChecker")
  public static void injectNetworkChecker(MainActivity instance, NetworkChecker networkChecker) {
    instance.networkChecker = networkChecker;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.main.MainActivity.iPushManager")
  public static void injectIPushManager(MainActivity instance, IPushManager iPushManager) {
    instance.iPushManager = iPushManager;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.main.MainActivity.sConfigManager")
  public static void injectSConfigManager(MainActivity instance, ConfigManager sConfigManager) {
    instance.sConfigManager = sConfigManager;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.main.MainActivity.mNewsRepo")
  public static void injectMNewsRepo(MainActivity instance, NewsRepo mNewsRepo) {
    instance.mNewsRepo = mNewsRepo;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.main.MainActivity.h5Manager")
  public static void injectH5Manager(MainActivity instance, H5Manager h5Manager) {
    instance.h5Manager = h5Manager;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.main.MainActivity.mCmsManager")
  public static void injectMCmsManager(MainActivity instance, CmsManager mCmsManager) {
    instance.mCmsManager = mCmsManager;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.main.MainActivity.flightDataHolder")
  public static void injectFlightDataHolder(MainActivity instance,
      FlightDataHolder flightDataHolder) {
    instance.flightDataHolder = flightDataHolder;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.main.MainActivity.anaAdController")
  public static void injectAnaAdController(MainActivity instance,
      HnaAdController anaAdController) {
    // The assigned field is anaAdController, not hnaAdController. Keep this name in step with
    // MainActivity if either one changes.
    instance.anaAdController = anaAdController;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.main.MainActivity.uniAppPackageManager")
  public static void injectUniAppPackageManager(MainActivity instance,
      UniAppPackageManager uniAppPackageManager) {
    // This is the last of the twelve assignments made by injectMembers, in the same order as the
    // constructor parameters.
    instance.uniAppPackageManager = uniAppPackageManager;
  }
}
