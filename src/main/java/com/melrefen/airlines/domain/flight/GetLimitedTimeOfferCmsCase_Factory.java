/*
 * Creates GetLimitedTimeOfferCmsCase instances for injection. Each instance wraps the CmsManager
 * taken from the stored provider at get time, and newInstance is the direct path for callers that
 * already have a CmsManager.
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
public final class GetLimitedTimeOfferCmsCase_Factory implements Factory<GetLimitedTimeOfferCmsCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public GetLimitedTimeOfferCmsCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @SuppressWarnings("deprecation")
  @Override
  public GetLimitedTimeOfferCmsCase get() {
    // A new use case is built on every call, and the CmsManager passed is whatever the provider
    // returns at that moment.
    return newInstance(cmsManagerProvider.get());
  }

  public static GetLimitedTimeOfferCmsCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new GetLimitedTimeOfferCmsCase_Factory(cmsManagerProvider);
  }

  public static GetLimitedTimeOfferCmsCase newInstance(CmsManager cmsManager) {
    return new GetLimitedTimeOfferCmsCase(cmsManager);
  }
}
