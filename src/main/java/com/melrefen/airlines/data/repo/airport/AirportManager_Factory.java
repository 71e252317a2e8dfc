/*
 * Creates AirportManager objects from a CoroutineScope and an AirportRepo. get() resolves the
 * scope first and the repo second, then passes both to newInstance(), which calls the manager
 * constructor. A singleton scope and the ApplicationScope qualifier are recorded on the class, yet
 * the factory holds no instance, so any caching depends on how the factory is used.
 */
package com.melrefen.airlines.data.repo.airport;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.melrefen.airlines.api.ApplicationScope")
@DaggerGenerated
public final class AirportManager_Factory implements Factory<AirportManager> {
  private final Provider<CoroutineScope> applicationScopeProvider;

  /**
   * Resolved lazily in get(), so building the factory does not build the repo.
   */
  private final Provider<AirportRepo> airportRepoProvider;

  public AirportManager_Factory(Provider<CoroutineScope> applicationScopeProvider,
      Provider<AirportRepo> airportRepoProvider) {
    this.applicationScopeProvider = applicationScopeProvider;
    this.airportRepoProvider = airportRepoProvider;
  }

  @Override
  public AirportManager get() {
    return newInstance(applicationScopeProvider.get(), airportRepoProvider.get());
  }

  public static AirportManager_Factory create(
      Provider<CoroutineScope> applicationScopeProvider, Provider<AirportRepo> airportRepoProvider) {
    return new AirportManager_Factory(applicationScopeProvider, airportRepoProvider);
  }

  public static AirportManager newInstance(CoroutineScope applicationScope,
      AirportRepo airportRepo) {
    return new AirportManager(applicationScope, airportRepo);
  }
}
