/*
 * Supplies MyTopBannerConfigCase instances to Dagger by getting a CmsManager through its Provider
 * and passing it to the case's constructor.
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
public final class MyTopBannerConfigCase_Factory implements Factory<MyTopBannerConfigCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public MyTopBannerConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public MyTopBannerConfigCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  /**
   * Returns a new factory on each call. The factory keeps only the provider, and each get() on it
   * constructs a separate case.
   */
  public static MyTopBannerConfigCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new MyTopBannerConfigCase_Factory(cmsManagerProvider);
  }

  public static MyTopBannerConfigCase newInstance(CmsManager cmsManager) {
    return new MyTopBannerConfigCase(cmsManager);
  }
}
