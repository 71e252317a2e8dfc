/*
 * Provides GetAgeDescriptionTipCase instances to Dagger from a Provider of CmsManager, deferring
 * the CmsManager lookup until get() is called and then delegating construction to the static
 * newInstance.
 */
package com.melrefen.airlines.domain.search;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetAgeDescriptionTipCase_Factory implements Factory<GetAgeDescriptionTipCase> {
  /**
   * Kept as a Provider rather than a CmsManager so the lookup happens on each get() call, not when
   * the factory is created.
   */
  private final Provider<CmsManager> cmsManagerProvider;

  public GetAgeDescriptionTipCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public GetAgeDescriptionTipCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static GetAgeDescriptionTipCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new GetAgeDescriptionTipCase_Factory(cmsManagerProvider);
  }

  public static GetAgeDescriptionTipCase newInstance(CmsManager cmsManager) {
    return new GetAgeDescriptionTipCase(cmsManager);
  }
}
