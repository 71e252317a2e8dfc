/*
 * Builds ObserveFlightAirlineTipsCase objects for Dagger from two providers, a Context and a
 * CmsManager. The constructor stores the providers, and their values are asked for only when get()
 * runs. The class annotations record no scope and an ApplicationContext qualifier, so the Context
 * supplied here is the application-wide one.
 */
package com.melrefen.airlines.domain.flight;

import android.content.Context;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ObserveFlightAirlineTipsCase_Factory implements Factory<ObserveFlightAirlineTipsCase> {
  private final Provider<Context> contextProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  public ObserveFlightAirlineTipsCase_Factory(Provider<Context> contextProvider,
      Provider<CmsManager> cmsManagerProvider) {
    this.contextProvider = contextProvider;
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public ObserveFlightAirlineTipsCase get() {
    // Each call pulls fresh values from both providers, left to right, and builds a new instance,
    // so nothing is cached here.
    return newInstance(contextProvider.get(), cmsManagerProvider.get());
  }

  public static ObserveFlightAirlineTipsCase_Factory create(Provider<Context> contextProvider,
      Provider<CmsManager> cmsManagerProvider) {
    return new ObserveFlightAirlineTipsCase_Factory(contextProvider, cmsManagerProvider);
  }

  public static ObserveFlightAirlineTipsCase newInstance(Context context,
      CmsManager cmsManager) {
    return new ObserveFlightAirlineTipsCase(context, cmsManager);
  }
}
