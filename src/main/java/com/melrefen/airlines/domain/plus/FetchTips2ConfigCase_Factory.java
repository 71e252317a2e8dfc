/*
 * Supplies FetchTips2ConfigCase instances to Dagger by getting a CmsManager from its Provider and
 * passing it to the case's constructor.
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
public final class FetchTips2ConfigCase_Factory implements Factory<FetchTips2ConfigCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public FetchTips2ConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public FetchTips2ConfigCase get() {
    // Goes through newInstance, so direct construction and construction through the provider share
    // one path. No instance is kept, so each call returns a new case.
    return newInstance(cmsManagerProvider.get());
  }

  public static FetchTips2ConfigCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new FetchTips2ConfigCase_Factory(cmsManagerProvider);
  }

  public static FetchTips2ConfigCase newInstance(CmsManager cmsManager) {
    return new FetchTips2ConfigCase(cmsManager);
  }
}
