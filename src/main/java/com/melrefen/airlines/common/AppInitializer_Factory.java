/*
 * Dagger factory that builds AppInitializer from fifteen dependencies, each supplied through its
 * own javax.inject Provider. The constructor and create only store the providers; nothing is
 * resolved until get(), which calls every provider once and passes the results, in constructor
 * order, to newInstance, which calls the AppInitializer constructor. newInstance can also be
 * called directly with objects already in hand. The annotations record the singleton scope and the
 * three qualifiers applied to AppInitializer's injected parameters.
 */
package com.melrefen.airlines.common;

import android.content.Context;

import com.melrefen.airlines.common.diagnostics.MemoryLeakDiagnostics;
import com.melrefen.airlines.common.risk.RiskWrapper;
import com.melrefen.airlines.common.version.AppVersionTracker;
import com.melrefen.airlines.data.repo.airport.AirportManager;
import com.melrefen.airlines.domain.gdpr.CheckGdprCase;
import com.melrefen.airlines.domain.location.ObserveLocationCase;
import com.melrefen.airlines.init.AnalyticsInitializer;
import com.melrefen.airlines.mp.MPInitializer;
import com.melrefen.airlines.push.IPushManager;
import com.melrefen.airlines.repo.common.ApiCommonInterceptor;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.suggest.SuggestRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The scope is recorded here as metadata only: get() builds a new AppInitializer on every call, so
 * this class by itself does not keep a single instance.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.melrefen.airlines.api.ApplicationScope",
    "com.melrefen.airlines.api.MarketChannel"
})
@DaggerGenerated
public final class AppInitializer_Factory implements Factory<AppInitializer> {
  // Providers are held rather than their values, so each dependency is looked up on every get()
  // instead of when the factory is built.
  private final Provider<Context> applicationProvider;

  private final Provider<CheckGdprCase> checkGdprCaseProvider;

  private final Provider<SuggestRepo> suggestRepoProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<ObserveLocationCase> observeLocationCaseProvider;

  private final Provider<String> marketChannelProvider;

  private final Provider<IPushManager> iPushManagerProvider;

  private final Provider<AnalyticsInitializer> analyticsInitializerProvider;

  private final Provider<RiskWrapper> riskWrapperProvider;

  private final Provider<MPInitializer> mpInitializerProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<AppVersionTracker> appVersionTrackerProvider;

  private final Provider<AirportManager> airportManagerProvider;

  private final Provider<ApiCommonInterceptor> apiCommonInterceptorProvider;

  private final Provider<MemoryLeakDiagnostics> memoryLeakDiagnosticsProvider;

  // Stores each provider unchanged and calls none of them, so building the factory creates none of
  // its dependencies.
  public AppInitializer_Factory(Provider<Context> applicationProvider,
      Provider<CheckGdprCase> checkGdprCaseProvider, Provider<SuggestRepo> suggestRepoProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<ObserveLocationCase> observeLocationCaseProvider,
      Provider<String> marketChannelProvider, Provider<IPushManager> iPushManagerProvider,
      Provider<AnalyticsInitializer> analyticsInitializerProvider,
      Provider<RiskWrapper> riskWrapperProvider, Provider<MPInitializer> mpInitializerProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<AppVersionTracker> appVersionTrackerProvider,
      Provider<AirportManager> airportManagerProvider,
      Provider<ApiCommonInterceptor> apiCommonInterceptorProvider,
      Provider<MemoryLeakDiagnostics> memoryLeakDiagnosticsProvider) {
    this.applicationProvider = applicationProvider;
    this.checkGdprCaseProvider = checkGdprCaseProvider;
    this.suggestRepoProvider = suggestRepoProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.observeLocationCaseProvider = observeLocationCaseProvider;
    this.marketChannelProvider = marketChannelProvider;
    this.iPushManagerProvider = iPushManagerProvider;
    this.analyticsInitializerProvider = analyticsInitializerProvider;
    this.riskWrapperProvider = riskWrapperProvider;
    this.mpInitializerProvider = mpInitializerProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.appVersionTrackerProvider = appVersionTrackerProvider;
    this.airportManagerProvider = airportManagerProvider;
    this.apiCommonInterceptorProvider = apiCommonInterceptorProvider;
    this.memoryLeakDiagnosticsProvider = memoryLeakDiagnosticsProvider;
  }

  @Override
  public AppInitializer get() {
    // Calls all fifteen providers in parameter order on each invocation; if any provider throws,
    // no AppInitializer is built. The values go straight to newInstance, so the construction call
    // exists in one place.
    return newInstance(applicationProvider.get(), checkGdprCaseProvider.get(), suggestRepoProvider.get(), applicationScopeProvider.get(), observeLocationCaseProvider.get(), marketChannelProvider.get(), iPushManagerProvider.get(), analyticsInitializerProvider.get(), riskWrapperProvider.get(), mpInitializerProvider.get(), cmsManagerProvider.get(), appVersionTrackerProvider.get(), airportManagerProvider.get(), apiCommonInterceptorProvider.get(), memoryLeakDiagnosticsProvider.get());
  }

  // Static entry point that only forwards to the constructor, giving callers a factory method
  // instead of new.
  public static AppInitializer_Factory create(Provider<Context> applicationProvider,
      Provider<CheckGdprCase> checkGdprCaseProvider, Provider<SuggestRepo> suggestRepoProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<ObserveLocationCase> observeLocationCaseProvider,
      Provider<String> marketChannelProvider, Provider<IPushManager> iPushManagerProvider,
      Provider<AnalyticsInitializer> analyticsInitializerProvider,
      Provider<RiskWrapper> riskWrapperProvider, Provider<MPInitializer> mpInitializerProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<AppVersionTracker> appVersionTrackerProvider,
      Provider<AirportManager> airportManagerProvider,
      Provider<ApiCommonInterceptor> apiCommonInterceptorProvider,
      Provider<MemoryLeakDiagnostics> memoryLeakDiagnosticsProvider) {
    return new AppInitializer_Factory(applicationProvider, checkGdprCaseProvider, suggestRepoProvider, applicationScopeProvider, observeLocationCaseProvider, marketChannelProvider, iPushManagerProvider, analyticsInitializerProvider, riskWrapperProvider, mpInitializerProvider, cmsManagerProvider, appVersionTrackerProvider, airportManagerProvider, apiCommonInterceptorProvider, memoryLeakDiagnosticsProvider);
  }

  // Builds AppInitializer from resolved objects without any providers. Its parameter order is the
  // one get() follows, so adding a dependency to AppInitializer means updating the fields, the
  // constructor, create, get() and this method together.
  public static AppInitializer newInstance(Context application, CheckGdprCase checkGdprCase,
      SuggestRepo suggestRepo, CoroutineScope applicationScope,
      ObserveLocationCase observeLocationCase, String marketChannel, IPushManager iPushManager,
      AnalyticsInitializer analyticsInitializer, RiskWrapper riskWrapper,
      MPInitializer mpInitializer, CmsManager cmsManager, AppVersionTracker appVersionTracker,
      AirportManager airportManager, ApiCommonInterceptor apiCommonInterceptor,
      MemoryLeakDiagnostics memoryLeakDiagnostics) {
    return new AppInitializer(application, checkGdprCase, suggestRepo, applicationScope, observeLocationCase, marketChannel, iPushManager, analyticsInitializer, riskWrapper, mpInitializer, cmsManager, appVersionTracker, airportManager, apiCommonInterceptor, memoryLeakDiagnostics);
  }
}
