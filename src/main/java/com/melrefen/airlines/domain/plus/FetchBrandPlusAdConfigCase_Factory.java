/*
 * Supplies FetchBrandPlusAdConfigCase instances to Dagger; get() asks the stored Provider for a
 * CmsManager and passes it to the case's single-argument constructor.
 */
package com.melrefen.airlines.domain.plus;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FetchBrandPlusAdConfigCase_Factory implements Factory<FetchBrandPlusAdConfigCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public FetchBrandPlusAdConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public FetchBrandPlusAdConfigCase get() {
    // The empty ScopeMetadata declares no scope, and nothing here keeps a result, so every call
    // constructs a new case around the CmsManager it has just obtained.
    return newInstance(cmsManagerProvider.get());
  }

  public static FetchBrandPlusAdConfigCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new FetchBrandPlusAdConfigCase_Factory(cmsManagerProvider);
  }

  public static FetchBrandPlusAdConfigCase newInstance(CmsManager cmsManager) {
    return new FetchBrandPlusAdConfigCase(cmsManager);
  }
}
