/*
 * Produces ShunxinBenefitConfigCase objects for Dagger from a Provider of CmsManager; get()
 * fetches a CmsManager each time and passes it to newInstance, so the case is built only when
 * requested.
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
public final class ShunxinBenefitConfigCase_Factory implements Factory<ShunxinBenefitConfigCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public ShunxinBenefitConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public ShunxinBenefitConfigCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static ShunxinBenefitConfigCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new ShunxinBenefitConfigCase_Factory(cmsManagerProvider);
  }

  /**
   * Exposed statically so a caller already holding a CmsManager can build the case without going
   * through a provider.
   */
  public static ShunxinBenefitConfigCase newInstance(CmsManager cmsManager) {
    return new ShunxinBenefitConfigCase(cmsManager);
  }
}
