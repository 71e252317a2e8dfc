/*
 * Builds FlightAirlineTipsCase from an application Context, a CmsManager and a CoroutineScope.
 * Unlike its neighbours, it takes a coroutine scope instead of a dispatcher provider. get resolves
 * the three providers on each call, and newInstance passes them to the use-case constructor in
 * that order.
 */
package com.melrefen.airlines.domain.flight;

import android.content.Context;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.melrefen.airlines.api.ApplicationScope"
})
@DaggerGenerated
public final class FlightAirlineTipsCase_Factory implements Factory<FlightAirlineTipsCase> {
  private final Provider<Context> contextProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  // Resolved only when get runs, so the scope handed to each use case is whatever the qualified
  // binding returns at that time.
  private final Provider<CoroutineScope> applicationScopeProvider;

  public FlightAirlineTipsCase_Factory(Provider<Context> contextProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.contextProvider = contextProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public FlightAirlineTipsCase get() {
    return newInstance(contextProvider.get(), cmsManagerProvider.get(), applicationScopeProvider.get());
  }

  public static FlightAirlineTipsCase_Factory create(Provider<Context> contextProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new FlightAirlineTipsCase_Factory(contextProvider, cmsManagerProvider, applicationScopeProvider);
  }

  public static FlightAirlineTipsCase newInstance(Context context, CmsManager cmsManager,
      CoroutineScope applicationScope) {
    return new FlightAirlineTipsCase(context, cmsManager, applicationScope);
  }
}
