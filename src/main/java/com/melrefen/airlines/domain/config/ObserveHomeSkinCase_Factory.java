/*
 * Dagger factory building an ObserveHomeSkinCase from a single CmsManager provider, resolved again
 * on each get().
 */
package com.melrefen.airlines.domain.config;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so no instance is cached between get() calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ObserveHomeSkinCase_Factory implements Factory<ObserveHomeSkinCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public ObserveHomeSkinCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  // Resolves the CMS manager on each call and returns a new use case.
  @Override
  public ObserveHomeSkinCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  // Only wraps the provider; the CMS manager is not requested here.
  public static ObserveHomeSkinCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new ObserveHomeSkinCase_Factory(cmsManagerProvider);
  }

  // Builds the use case directly from a CMS manager the caller already holds.
  public static ObserveHomeSkinCase newInstance(CmsManager cmsManager) {
    return new ObserveHomeSkinCase(cmsManager);
  }
}
