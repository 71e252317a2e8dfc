/*
 * Dagger factory that assembles DXRiskImpl from an application Context, HnaAnalytics, an
 * application-scoped CoroutineScope and a CoroutinesDispatcherProvider. The qualifier metadata
 * ties the Context to the application-context qualifier and the scope to ApplicationScope. Each
 * get call builds a new instance, so any singleton reuse must come from outside this class.
 */
package com.melrefen.airlines.common.risk;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.domain.analytics.HnaAnalytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.melrefen.airlines.api.ApplicationScope"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DXRiskImpl_Factory implements Factory<DXRiskImpl> {
  // The application Context rather than an Activity, per the qualifier metadata.
  private final Provider<Context> applicationProvider;

  private final Provider<HnaAnalytics> hnaAnalyticsProvider;

  // Provider for the CoroutineScope marked ApplicationScope.
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public DXRiskImpl_Factory(Provider<Context> applicationProvider,
      Provider<HnaAnalytics> hnaAnalyticsProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.applicationProvider = applicationProvider;
    this.hnaAnalyticsProvider = hnaAnalyticsProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  // Fetches all four dependencies fresh from their providers, in constructor order, on every call.
  @Override
  public DXRiskImpl get() {
    return newInstance(applicationProvider.get(), hnaAnalyticsProvider.get(), applicationScopeProvider.get(), dispatcherProvider.get());
  }

  // Stores the providers only; nothing is fetched until get.
  public static DXRiskImpl_Factory create(Provider<Context> applicationProvider,
      Provider<HnaAnalytics> hnaAnalyticsProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new DXRiskImpl_Factory(applicationProvider, hnaAnalyticsProvider, applicationScopeProvider, dispatcherProvider);
  }

  // Builds directly from ready values, bypassing the providers.
  public static DXRiskImpl newInstance(Context application, HnaAnalytics hnaAnalytics,
      CoroutineScope applicationScope, CoroutinesDispatcherProvider dispatcherProvider) {
    return new DXRiskImpl(application, hnaAnalytics, applicationScope, dispatcherProvider);
  }
}
