/*
 * Dagger Factory that assembles UpdateLocationCase from three providers: a LocationStore, a
 * GetLocationCase and a CoroutineScope. The qualifier metadata names ApplicationScope, so the
 * injected scope is the one bound under that qualifier rather than any unqualified CoroutineScope.
 * All three providers are called again on every get(), and each call returns a new
 * UpdateLocationCase.
 */
package com.melrefen.airlines.domain.location;

import com.melrefen.airlines.repo.location.LocationStore;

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
public final class UpdateLocationCase_Factory implements Factory<UpdateLocationCase> {
  private final Provider<LocationStore> locationStoreProvider;

  private final Provider<GetLocationCase> getLocationCaseProvider;

  // Holds the ApplicationScope-qualified CoroutineScope binding recorded in the qualifier metadata
  // above.
  private final Provider<CoroutineScope> applicationScopeProvider;

  public UpdateLocationCase_Factory(Provider<LocationStore> locationStoreProvider,
      Provider<GetLocationCase> getLocationCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.locationStoreProvider = locationStoreProvider;
    this.getLocationCaseProvider = getLocationCaseProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public UpdateLocationCase get() {
    // The providers are called left to right on each invocation. Each new UpdateLocationCase
    // therefore gets whatever GetLocationCase its provider returns at that moment, which may
    // itself be newly built.
    return newInstance(locationStoreProvider.get(), getLocationCaseProvider.get(), applicationScopeProvider.get());
  }

  public static UpdateLocationCase_Factory create(
      Provider<LocationStore> locationStoreProvider,
      Provider<GetLocationCase> getLocationCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new UpdateLocationCase_Factory(locationStoreProvider, getLocationCaseProvider, applicationScopeProvider);
  }

  // Takes the three dependencies in constructor order: store, location case, then scope. Callers
  // outside Dagger can use it with instances they already hold.
  public static UpdateLocationCase newInstance(LocationStore locationStore,
      GetLocationCase getLocationCase, CoroutineScope applicationScope) {
    return new UpdateLocationCase(locationStore, getLocationCase, applicationScope);
  }
}
