/*
 * Supplies AncillaryPlus666BannerCase objects to Dagger. A CmsManager provider is stored at
 * construction, and each get() pulls a CmsManager from it and hands it to newInstance, which calls
 * the constructor.
 */
package com.melrefen.airlines.domain.book;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AncillaryPlus666BannerCase_Factory implements Factory<AncillaryPlus666BannerCase> {
  // This is read on every get() rather than cached, so the factory itself never holds a
  // CmsManager.
  private final Provider<CmsManager> cmsManagerProvider;

  public AncillaryPlus666BannerCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public AncillaryPlus666BannerCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static AncillaryPlus666BannerCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new AncillaryPlus666BannerCase_Factory(cmsManagerProvider);
  }

  // This builds the use case from a CmsManager the caller already has, without going through the
  // provider.
  public static AncillaryPlus666BannerCase newInstance(CmsManager cmsManager) {
    return new AncillaryPlus666BannerCase(cmsManager);
  }
}
