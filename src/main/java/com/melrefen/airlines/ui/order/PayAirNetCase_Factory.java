/*
 * Builds PayAirNetCase objects for dependency injection: the four providers passed to the
 * constructor or to create are kept in fields, and each get() call resolves all four and passes
 * them to newInstance, which calls the PayAirNetCase constructor. newInstance can also be called
 * directly when the four dependencies are already at hand, so the providers are skipped.
 */
package com.melrefen.airlines.ui.order;

import com.melrefen.airlines.domain.flight.GetNetWorkTipCase;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.ui.flight.detail.AirNetRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata("com.melrefen.airlines.api.ApplicationScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PayAirNetCase_Factory implements Factory<PayAirNetCase> {
  private final Provider<AirNetRepo> airNetRepoProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<GetNetWorkTipCase> getNetWorkTipCaseProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  public PayAirNetCase_Factory(Provider<AirNetRepo> airNetRepoProvider,
      Provider<CmsManager> cmsManagerProvider, Provider<GetNetWorkTipCase> getNetWorkTipCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.airNetRepoProvider = airNetRepoProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.getNetWorkTipCaseProvider = getNetWorkTipCaseProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public PayAirNetCase get() {
    // Nothing is cached here: every call fetches from all four providers in argument order, so
    // whether instances are reused depends only on how each provider is scoped.
    return newInstance(airNetRepoProvider.get(), cmsManagerProvider.get(), getNetWorkTipCaseProvider.get(), applicationScopeProvider.get());
  }

  public static PayAirNetCase_Factory create(Provider<AirNetRepo> airNetRepoProvider,
      Provider<CmsManager> cmsManagerProvider, Provider<GetNetWorkTipCase> getNetWorkTipCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new PayAirNetCase_Factory(airNetRepoProvider, cmsManagerProvider, getNetWorkTipCaseProvider, applicationScopeProvider);
  }

  public static PayAirNetCase newInstance(AirNetRepo airNetRepo, CmsManager cmsManager,
      GetNetWorkTipCase getNetWorkTipCase, CoroutineScope applicationScope) {
    return new PayAirNetCase(airNetRepo, cmsManager, getNetWorkTipCase, applicationScope);
  }
}
