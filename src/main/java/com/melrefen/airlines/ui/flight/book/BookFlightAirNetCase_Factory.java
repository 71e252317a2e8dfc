/*
 * Dagger Factory that builds BookFlightAirNetCase from an AirNetRepo, a CmsManager, a
 * GetNetWorkTipCase and a CoroutineScope. get resolves each provider in turn and passes the
 * results to newInstance, which calls the constructor. create is a static wrapper around the
 * factory's constructor. newInstance can also be called directly with ready-made arguments.
 */
package com.melrefen.airlines.ui.flight.book;

import com.melrefen.airlines.domain.flight.GetNetWorkTipCase;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.ui.flight.detail.AirNetRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The qualifier listed here applies to the CoroutineScope dependency.
 */
@ScopeMetadata
@QualifierMetadata("com.melrefen.airlines.api.ApplicationScope")
@DaggerGenerated
public final class BookFlightAirNetCase_Factory implements Factory<BookFlightAirNetCase> {
  private final Provider<AirNetRepo> airNetRepoProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<GetNetWorkTipCase> getNetWorkTipCaseProvider;

  /**
   * Resolves the CoroutineScope bound under the ApplicationScope qualifier, not an unqualified
   * scope.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  public BookFlightAirNetCase_Factory(Provider<AirNetRepo> airNetRepoProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<GetNetWorkTipCase> getNetWorkTipCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.airNetRepoProvider = airNetRepoProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.getNetWorkTipCaseProvider = getNetWorkTipCaseProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public BookFlightAirNetCase get() {
    // The factory applies no scope of its own, so each call returns a new BookFlightAirNetCase.
    return newInstance(airNetRepoProvider.get(), cmsManagerProvider.get(), getNetWorkTipCaseProvider.get(), applicationScopeProvider.get());
  }

  public static BookFlightAirNetCase_Factory create(Provider<AirNetRepo> airNetRepoProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<GetNetWorkTipCase> getNetWorkTipCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new BookFlightAirNetCase_Factory(airNetRepoProvider, cmsManagerProvider, getNetWorkTipCaseProvider, applicationScopeProvider);
  }

  public static BookFlightAirNetCase newInstance(AirNetRepo airNetRepo, CmsManager cmsManager,
      GetNetWorkTipCase getNetWorkTipCase, CoroutineScope applicationScope) {
    // The argument order mirrors the BookFlightAirNetCase constructor.
    return new BookFlightAirNetCase(airNetRepo, cmsManager, getNetWorkTipCase, applicationScope);
  }
}
