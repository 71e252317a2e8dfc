/*
 * Builds DefaultEditSearchFlightViewModelDelegate instances for Dagger from eleven injected
 * providers, one for each constructor argument. The component creates the factory through create
 * or the constructor. Each call to get then pulls a value from every provider and passes them to
 * newInstance, which calls the delegate's constructor in the same order. ScopeMetadata is empty,
 * so no scope is declared here and get constructs a fresh delegate on every call. The Context
 * argument is the binding qualified with ApplicationContext, as the qualifier metadata records.
 */
package com.melrefen.airlines.ui.flight.search;

import android.content.Context;

import com.melrefen.airlines.data.repo.airport.AirportRepo;
import com.melrefen.airlines.domain.config.MemberAdCase;
import com.melrefen.airlines.domain.flight.CheckSearchCase;
import com.melrefen.airlines.domain.home.HomePlusQueryConfigCase;
import com.melrefen.airlines.domain.location.ObserveLocationCase;
import com.melrefen.airlines.domain.location.UpdateLocationCase;
import com.melrefen.airlines.domain.search.GetAgeDescriptionTipCase;
import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DefaultEditSearchFlightViewModelDelegate_Factory implements Factory<DefaultEditSearchFlightViewModelDelegate> {
  /**
   * Providers are held instead of values, so each dependency is resolved only when get runs, and
   * again on every later get.
   */
  private final Provider<Context> applicationProvider;

  private final Provider<UpdateLocationCase> updateLocationCaseProvider;

  private final Provider<ObserveLocationCase> observeLocationCaseProvider;

  private final Provider<AirportRepo> airportRepoProvider;

  private final Provider<MemberAdCase> memberAdCaseProvider;

  private final Provider<CheckSearchCase> checkSearchCaseProvider;

  /**
   * FetchFlightDelegate comes from its own factory in this package, whose metadata declares a
   * singleton scope. This provider may therefore return a shared instance, depending on how the
   * component wraps that factory.
   */
  private final Provider<FetchFlightDelegate> fetchFlightDelegateProvider;

  private final Provider<TrackerManager> trackerManagerProvider;

  private final Provider<GetAgeDescriptionTipCase> getAgeDescriptionTipCaseProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<HomePlusQueryConfigCase> homePlusQueryConfigCaseProvider;

  /**
   * None of the providers is checked here. A null one fails only later, when get dereferences it.
   */
  public DefaultEditSearchFlightViewModelDelegate_Factory(
      Provider<Context> applicationProvider, Provider<UpdateLocationCase> updateLocationCaseProvider,
      Provider<ObserveLocationCase> observeLocationCaseProvider,
      Provider<AirportRepo> airportRepoProvider, Provider<MemberAdCase> memberAdCaseProvider,
      Provider<CheckSearchCase> checkSearchCaseProvider,
      Provider<FetchFlightDelegate> fetchFlightDelegateProvider,
      Provider<TrackerManager> trackerManagerProvider,
      Provider<GetAgeDescriptionTipCase> getAgeDescriptionTipCaseProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<HomePlusQueryConfigCase> homePlusQueryConfigCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.updateLocationCaseProvider = updateLocationCaseProvider;
    this.observeLocationCaseProvider = observeLocationCaseProvider;
    this.airportRepoProvider = airportRepoProvider;
    this.memberAdCaseProvider = memberAdCaseProvider;
    this.checkSearchCaseProvider = checkSearchCaseProvider;
    this.fetchFlightDelegateProvider = fetchFlightDelegateProvider;
    this.trackerManagerProvider = trackerManagerProvider;
    this.getAgeDescriptionTipCaseProvider = getAgeDescriptionTipCaseProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.homePlusQueryConfigCaseProvider = homePlusQueryConfigCaseProvider;
  }

  @Override
  public DefaultEditSearchFlightViewModelDelegate get() {
    // The provider order must follow newInstance's parameter list. All eleven types differ, so a
    // mismatch fails to compile instead of silently swapping arguments. Nothing is cached between
    // calls.
    return newInstance(applicationProvider.get(), updateLocationCaseProvider.get(), observeLocationCaseProvider.get(), airportRepoProvider.get(), memberAdCaseProvider.get(), checkSearchCaseProvider.get(), fetchFlightDelegateProvider.get(), trackerManagerProvider.get(), getAgeDescriptionTipCaseProvider.get(), cmsManagerProvider.get(), homePlusQueryConfigCaseProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It adds no checks or caching and wraps the
   * same eleven providers.
   */
  public static DefaultEditSearchFlightViewModelDelegate_Factory create(
      Provider<Context> applicationProvider, Provider<UpdateLocationCase> updateLocationCaseProvider,
      Provider<ObserveLocationCase> observeLocationCaseProvider,
      Provider<AirportRepo> airportRepoProvider, Provider<MemberAdCase> memberAdCaseProvider,
      Provider<CheckSearchCase> checkSearchCaseProvider,
      Provider<FetchFlightDelegate> fetchFlightDelegateProvider,
      Provider<TrackerManager> trackerManagerProvider,
      Provider<GetAgeDescriptionTipCase> getAgeDescriptionTipCaseProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<HomePlusQueryConfigCase> homePlusQueryConfigCaseProvider) {
    return new DefaultEditSearchFlightViewModelDelegate_Factory(applicationProvider, updateLocationCaseProvider, observeLocationCaseProvider, airportRepoProvider, memberAdCaseProvider, checkSearchCaseProvider, fetchFlightDelegateProvider, trackerManagerProvider, getAgeDescriptionTipCaseProvider, cmsManagerProvider, homePlusQueryConfigCaseProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the delegate directly, without
   * providers. get routes through it, so the constructor call lives in one place.
   */
  public static DefaultEditSearchFlightViewModelDelegate newInstance(Context application,
      UpdateLocationCase updateLocationCase, ObserveLocationCase observeLocationCase,
      AirportRepo airportRepo, MemberAdCase memberAdCase, CheckSearchCase checkSearchCase,
      FetchFlightDelegate fetchFlightDelegate, TrackerManager trackerManager,
      GetAgeDescriptionTipCase getAgeDescriptionTipCase, CmsManager cmsManager,
      HomePlusQueryConfigCase homePlusQueryConfigCase) {
    return new DefaultEditSearchFlightViewModelDelegate(application, updateLocationCase, observeLocationCase, airportRepo, memberAdCase, checkSearchCase, fetchFlightDelegate, trackerManager, getAgeDescriptionTipCase, cmsManager, homePlusQueryConfigCase);
  }
}
