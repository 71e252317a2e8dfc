/*
 * Dagger factory that assembles a FloorSaleCase from five providers: a UserManager, a
 * SpecialFlightRepo, a FloorSaleAirportCase, a CoroutineScope and a CoroutinesDispatcherProvider.
 * The constructor and create only store the providers, and get resolves all five and passes them
 * by position to newInstance. The factory itself caches nothing, so keeping a single FloorSaleCase
 * is left to whatever component holds this factory.
 */
package com.melrefen.airlines.domain.home;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.repo.hotsale.SpecialFlightRepo;
import com.melrefen.airlines.repo.user.UserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The scope metadata marks FloorSaleCase as a singleton binding, and the qualifier metadata names
 * ApplicationScope, the qualifier used for the CoroutineScope argument.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.melrefen.airlines.api.ApplicationScope")
@DaggerGenerated
public final class FloorSaleCase_Factory implements Factory<FloorSaleCase> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<SpecialFlightRepo> repoProvider;

  /**
   * Another case is a dependency here, so each get also resolves a FloorSaleAirportCase through
   * that case's own binding before building a FloorSaleCase.
   */
  private final Provider<FloorSaleAirportCase> saleAirportCaseProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public FloorSaleCase_Factory(Provider<UserManager> userManagerProvider,
      Provider<SpecialFlightRepo> repoProvider,
      Provider<FloorSaleAirportCase> saleAirportCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.userManagerProvider = userManagerProvider;
    this.repoProvider = repoProvider;
    this.saleAirportCaseProvider = saleAirportCaseProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FloorSaleCase get() {
    return newInstance(userManagerProvider.get(), repoProvider.get(), saleAirportCaseProvider.get(), applicationScopeProvider.get(), dispatcherProvider.get());
  }

  public static FloorSaleCase_Factory create(Provider<UserManager> userManagerProvider,
      Provider<SpecialFlightRepo> repoProvider,
      Provider<FloorSaleAirportCase> saleAirportCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new FloorSaleCase_Factory(userManagerProvider, repoProvider, saleAirportCaseProvider, applicationScopeProvider, dispatcherProvider);
  }

  public static FloorSaleCase newInstance(UserManager userManager, SpecialFlightRepo repo,
      FloorSaleAirportCase saleAirportCase, CoroutineScope applicationScope,
      CoroutinesDispatcherProvider dispatcher) {
    return new FloorSaleCase(userManager, repo, saleAirportCase, applicationScope, dispatcher);
  }
}
