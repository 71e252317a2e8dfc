/*
 * Builds SuggestRepo objects from five providers. Four of them are handed over as Dagger Lazy
 * wrappers, so those dependencies are created only when the repo first asks for them. Only the
 * MemoryMonitorRemoteConfig is resolved at once, in get. The static create and newInstance give
 * two entry points: one takes providers and the other takes ready values.
 */
package com.melrefen.airlines.repo.suggest;

import com.melrefen.airlines.common.diagnostics.MemoryLeakDiagnostics;
import com.melrefen.airlines.common.diagnostics.MemoryMonitorRemoteConfig;
import com.melrefen.airlines.common.risk.RiskWrapper;
import com.melrefen.airlines.domain.config.UpdateApiCacheConfigCase;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is only recorded as metadata; get itself still builds a new SuggestRepo each
 * time it runs.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SuggestRepo_Factory implements Factory<SuggestRepo> {
  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<UpdateApiCacheConfigCase> updateApiCacheConfigCaseProvider;

  private final Provider<RiskWrapper> riskWrapperProvider;

  /**
   * Unlike the other four providers, this one is called directly in get, so its value must be
   * obtainable at the moment the repo is built.
   */
  private final Provider<MemoryMonitorRemoteConfig> memoryMonitorRemoteConfigProvider;

  private final Provider<MemoryLeakDiagnostics> memoryLeakDiagnosticsProvider;

  public SuggestRepo_Factory(Provider<CmsManager> cmsManagerProvider,
      Provider<UpdateApiCacheConfigCase> updateApiCacheConfigCaseProvider,
      Provider<RiskWrapper> riskWrapperProvider,
      Provider<MemoryMonitorRemoteConfig> memoryMonitorRemoteConfigProvider,
      Provider<MemoryLeakDiagnostics> memoryLeakDiagnosticsProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
    this.updateApiCacheConfigCaseProvider = updateApiCacheConfigCaseProvider;
    this.riskWrapperProvider = riskWrapperProvider;
    this.memoryMonitorRemoteConfigProvider = memoryMonitorRemoteConfigProvider;
    this.memoryLeakDiagnosticsProvider = memoryLeakDiagnosticsProvider;
  }

  /**
   * DoubleCheck.lazy wraps each provider so its get runs at most once and the result is then
   * reused. Because fresh wrappers are made on every call here, that caching applies per
   * SuggestRepo, not across repos.
   */
  @Override
  public SuggestRepo get() {
    return newInstance(DoubleCheck.lazy(cmsManagerProvider), DoubleCheck.lazy(updateApiCacheConfigCaseProvider), DoubleCheck.lazy(riskWrapperProvider), memoryMonitorRemoteConfigProvider.get(), DoubleCheck.lazy(memoryLeakDiagnosticsProvider));
  }

  public static SuggestRepo_Factory create(Provider<CmsManager> cmsManagerProvider,
      Provider<UpdateApiCacheConfigCase> updateApiCacheConfigCaseProvider,
      Provider<RiskWrapper> riskWrapperProvider,
      Provider<MemoryMonitorRemoteConfig> memoryMonitorRemoteConfigProvider,
      Provider<MemoryLeakDiagnostics> memoryLeakDiagnosticsProvider) {
    return new SuggestRepo_Factory(cmsManagerProvider, updateApiCacheConfigCaseProvider, riskWrapperProvider, memoryMonitorRemoteConfigProvider, memoryLeakDiagnosticsProvider);
  }

  public static SuggestRepo newInstance(Lazy<CmsManager> cmsManager,
      Lazy<UpdateApiCacheConfigCase> updateApiCacheConfigCase, Lazy<RiskWrapper> riskWrapper,
      MemoryMonitorRemoteConfig memoryMonitorRemoteConfig,
      Lazy<MemoryLeakDiagnostics> memoryLeakDiagnostics) {
    return new SuggestRepo(cmsManager, updateApiCacheConfigCase, riskWrapper, memoryMonitorRemoteConfig, memoryLeakDiagnostics);
  }
}
