/*
 * Dagger factory building an ObserveHomeFloorLiveCase from a single CmsManager provider, resolved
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
 * No scope is recorded, so every get() returns a new use case.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ObserveHomeFloorLiveCase_Factory implements Factory<ObserveHomeFloorLiveCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public ObserveHomeFloorLiveCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  // Resolves the CMS manager on each call; any caching would come from that provider, not from
  // this factory.
  @Override
  public ObserveHomeFloorLiveCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  // Only wraps the provider; nothing is resolved here.
  public static ObserveHomeFloorLiveCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new ObserveHomeFloorLiveCase_Factory(cmsManagerProvider);
  }

  // Builds the use case directly from a CMS manager the caller already holds.
  public static ObserveHomeFloorLiveCase newInstance(CmsManager cmsManager) {
    return new ObserveHomeFloorLiveCase(cmsManager);
  }
}
