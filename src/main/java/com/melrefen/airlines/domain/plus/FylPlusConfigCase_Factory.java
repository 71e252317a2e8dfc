/*
 * Supplies FylPlusConfigCase instances to Dagger by reading a CmsManager from its Provider on each
 * get() and constructing the case around it.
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
public final class FylPlusConfigCase_Factory implements Factory<FylPlusConfigCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public FylPlusConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public FylPlusConfigCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static FylPlusConfigCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new FylPlusConfigCase_Factory(cmsManagerProvider);
  }

  /**
   * Lets a caller that already holds a CmsManager build the case without a provider; get() uses
   * this same method.
   */
  public static FylPlusConfigCase newInstance(CmsManager cmsManager) {
    return new FylPlusConfigCase(cmsManager);
  }
}
