/*
 * Creates GetNoThroughCheckinTipCase instances for injection, each holding the CmsManager obtained
 * from the stored provider. create defers resolution, and get builds a new use case per call
 * through newInstance.
 */
package com.melrefen.airlines.domain.flight;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetNoThroughCheckinTipCase_Factory implements Factory<GetNoThroughCheckinTipCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public GetNoThroughCheckinTipCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @SuppressWarnings("deprecation")
  @Override
  public GetNoThroughCheckinTipCase get() {
    // The CmsManager is requested only at this point, so the use case receives whatever the
    // binding yields when get is called.
    return newInstance(cmsManagerProvider.get());
  }

  public static GetNoThroughCheckinTipCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new GetNoThroughCheckinTipCase_Factory(cmsManagerProvider);
  }

  public static GetNoThroughCheckinTipCase newInstance(CmsManager cmsManager) {
    return new GetNoThroughCheckinTipCase(cmsManager);
  }
}
