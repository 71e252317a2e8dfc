/*
 * Dagger Factory that supplies SpecialTicketBannerCase instances built around a CmsManager. The
 * CmsManager is taken from its Provider on every get(), and each call constructs a new case.
 */
package com.melrefen.airlines.domain.hotsale;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SpecialTicketBannerCase_Factory implements Factory<SpecialTicketBannerCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public SpecialTicketBannerCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public SpecialTicketBannerCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  /**
   * Only stores the provider; the CmsManager is not requested until get().
   */
  public static SpecialTicketBannerCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new SpecialTicketBannerCase_Factory(cmsManagerProvider);
  }

  /**
   * Builds the case directly from a CmsManager that is already resolved.
   */
  public static SpecialTicketBannerCase newInstance(CmsManager cmsManager) {
    return new SpecialTicketBannerCase(cmsManager);
  }
}
