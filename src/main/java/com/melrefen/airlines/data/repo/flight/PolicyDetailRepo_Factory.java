/*
 * Supplies PolicyDetailRepo from a FlightApiService and an application-wide coroutine scope. get()
 * resolves both providers in constructor order and passes them to newInstance, which calls the
 * PolicyDetailRepo constructor.
 */
package com.melrefen.airlines.data.repo.flight;

import com.melrefen.airlines.api.FlightApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.melrefen.airlines.api.ApplicationScope")
@DaggerGenerated
public final class PolicyDetailRepo_Factory implements Factory<PolicyDetailRepo> {
  private final Provider<FlightApiService> flightApiServiceProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  public PolicyDetailRepo_Factory(Provider<FlightApiService> flightApiServiceProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.flightApiServiceProvider = flightApiServiceProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public PolicyDetailRepo get() {
    // Each call builds a new repository. The recorded Singleton scope takes effect only if the
    // component caches this factory's result.
    return newInstance(flightApiServiceProvider.get(), applicationScopeProvider.get());
  }

  public static PolicyDetailRepo_Factory create(
      Provider<FlightApiService> flightApiServiceProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new PolicyDetailRepo_Factory(flightApiServiceProvider, applicationScopeProvider);
  }

  public static PolicyDetailRepo newInstance(FlightApiService flightApiService,
      CoroutineScope applicationScope) {
    return new PolicyDetailRepo(flightApiService, applicationScope);
  }
}
