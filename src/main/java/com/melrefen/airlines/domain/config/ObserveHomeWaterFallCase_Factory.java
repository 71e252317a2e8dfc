/*
 * Dagger factory building an ObserveHomeWaterFallCase from a single CmsManager provider, resolved
 * again on each get().
 */
package com.melrefen.airlines.domain.config;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so every get() constructs a separate use case.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ObserveHomeWaterFallCase_Factory implements Factory<ObserveHomeWaterFallCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public ObserveHomeWaterFallCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  // Resolves the CMS manager on each call; any sharing of that manager depends on its provider,
  // not on this factory.
  @Override
  public ObserveHomeWaterFallCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  // Only wraps the provider; nothing is resolved until get() runs.
  public static ObserveHomeWaterFallCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new ObserveHomeWaterFallCase_Factory(cmsManagerProvider);
  }

  // Builds the use case directly from a CMS manager the caller already holds.
  public static ObserveHomeWaterFallCase newInstance(CmsManager cmsManager) {
    return new ObserveHomeWaterFallCase(cmsManager);
  }
}
