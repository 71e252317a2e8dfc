/*
 * Dagger factory that assembles TDRiskImpl from six providers: an application Context,
 * HnaAnalytics, ApmAnalytics, a RiskControlRepo, an application-scoped CoroutineScope and a
 * CoroutinesDispatcherProvider. create only stores those providers. get pulls one value from each
 * and builds a new instance through newInstance, without caching it. The qualifier metadata marks
 * the Context with the application-context qualifier and the CoroutineScope with ApplicationScope.
 */
package com.melrefen.airlines.common.risk;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.risk.RiskControlRepo;
import com.melrefen.airlines.domain.analytics.HnaAnalytics;
import com.melrefen.apm.analytics.ApmAnalytics;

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
public final class TDRiskImpl_Factory implements Factory<TDRiskImpl> {
  // Qualified as the application Context, so it is not tied to any single Activity.
  private final Provider<Context> applicationProvider;

  private final Provider<HnaAnalytics> hnaAnalyticsProvider;

  private final Provider<ApmAnalytics> apmAnalyticsProvider;

  private final Provider<RiskControlRepo> riskControlRepoProvider;

  // Provider of the CoroutineScope qualified as ApplicationScope.
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  // Only stores the providers; no dependency is created here.
  public TDRiskImpl_Factory(Provider<Context> applicationProvider,
      Provider<HnaAnalytics> hnaAnalyticsProvider, Provider<ApmAnalytics> apmAnalyticsProvider,
      Provider<RiskControlRepo> riskControlRepoProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.applicationProvider = applicationProvider;
    this.hnaAnalyticsProvider = hnaAnalyticsProvider;
    this.apmAnalyticsProvider = apmAnalyticsProvider;
    this.riskControlRepoProvider = riskControlRepoProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  // Values come out in constructor order, Context first and dispatcher provider last. An exception
  // from any provider aborts the build.
  @Override
  public TDRiskImpl get() {
    return newInstance(applicationProvider.get(), hnaAnalyticsProvider.get(), apmAnalyticsProvider.get(), riskControlRepoProvider.get(), applicationScopeProvider.get(), dispatcherProvider.get());
  }

  // Same effect as the public constructor.
  public static TDRiskImpl_Factory create(Provider<Context> applicationProvider,
      Provider<HnaAnalytics> hnaAnalyticsProvider, Provider<ApmAnalytics> apmAnalyticsProvider,
      Provider<RiskControlRepo> riskControlRepoProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new TDRiskImpl_Factory(applicationProvider, hnaAnalyticsProvider, apmAnalyticsProvider, riskControlRepoProvider, applicationScopeProvider, dispatcherProvider);
  }

  // Static path taking already built dependencies, passed to TDRiskImpl in the same order.
  public static TDRiskImpl newInstance(Context application, HnaAnalytics hnaAnalytics,
      ApmAnalytics apmAnalytics, RiskControlRepo riskControlRepo, CoroutineScope applicationScope,
      CoroutinesDispatcherProvider dispatcherProvider) {
    return new TDRiskImpl(application, hnaAnalytics, apmAnalytics, riskControlRepo, applicationScope, dispatcherProvider);
  }
}
