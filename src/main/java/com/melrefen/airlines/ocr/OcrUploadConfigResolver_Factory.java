/*
 * Produces OcrUploadConfigResolver objects for Dagger, each built around a CmsManager taken from
 * the provider at the moment get() runs. No resolver is reused, so two calls yield two resolvers,
 * though they share a CmsManager if the provider hands back the same one.
 */
package com.melrefen.airlines.ocr;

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
public final class OcrUploadConfigResolver_Factory implements Factory<OcrUploadConfigResolver> {
  private final Provider<CmsManager> cmsManagerProvider;

  public OcrUploadConfigResolver_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public OcrUploadConfigResolver get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static OcrUploadConfigResolver_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new OcrUploadConfigResolver_Factory(cmsManagerProvider);
  }

  // Lets code that already holds a CmsManager build a resolver without going through a provider.
  public static OcrUploadConfigResolver newInstance(CmsManager cmsManager) {
    return new OcrUploadConfigResolver(cmsManager);
  }
}
