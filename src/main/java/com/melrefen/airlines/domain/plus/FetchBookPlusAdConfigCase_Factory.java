/*
 * Supplies FetchBookPlusAdConfigCase instances to Dagger by reading a CmsManager from the stored
 * Provider and handing it to the case's constructor.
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
public final class FetchBookPlusAdConfigCase_Factory implements Factory<FetchBookPlusAdConfigCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public FetchBookPlusAdConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public FetchBookPlusAdConfigCase get() {
    // The CmsManager is looked up on every get() rather than kept, so each new case gets whatever
    // instance the provider yields at that moment.
    return newInstance(cmsManagerProvider.get());
  }

  public static FetchBookPlusAdConfigCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new FetchBookPlusAdConfigCase_Factory(cmsManagerProvider);
  }

  public static FetchBookPlusAdConfigCase newInstance(CmsManager cmsManager) {
    return new FetchBookPlusAdConfigCase(cmsManager);
  }
}
