/*
 * Builds InsuranceConfigCase objects for Dagger, each wired to a CmsManager obtained from the
 * provider at the moment get() is called. create() wraps a provider in a factory, while
 * newInstance() constructs directly from an already resolved CmsManager.
 */
package com.melrefen.airlines.domain;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InsuranceConfigCase_Factory implements Factory<InsuranceConfigCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public InsuranceConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  // get() keeps no instance, so every call constructs a new one.
  @Override
  public InsuranceConfigCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static InsuranceConfigCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new InsuranceConfigCase_Factory(cmsManagerProvider);
  }

  public static InsuranceConfigCase newInstance(CmsManager cmsManager) {
    return new InsuranceConfigCase(cmsManager);
  }
}
