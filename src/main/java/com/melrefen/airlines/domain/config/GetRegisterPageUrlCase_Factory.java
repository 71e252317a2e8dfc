/*
 * Dagger factory building a GetRegisterPageUrlCase from a single CmsManager provider, resolved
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
 * No scope is recorded, so every get() produces a distinct use case instance.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetRegisterPageUrlCase_Factory implements Factory<GetRegisterPageUrlCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public GetRegisterPageUrlCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public GetRegisterPageUrlCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  // Only wraps the provider; the CMS manager is not requested until get() runs.
  public static GetRegisterPageUrlCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new GetRegisterPageUrlCase_Factory(cmsManagerProvider);
  }

  // Builds the use case directly from a CMS manager the caller already holds.
  public static GetRegisterPageUrlCase newInstance(CmsManager cmsManager) {
    return new GetRegisterPageUrlCase(cmsManager);
  }
}
