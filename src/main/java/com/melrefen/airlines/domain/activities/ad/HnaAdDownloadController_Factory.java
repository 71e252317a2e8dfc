/*
 * Supplies HnaAdDownloadController to Dagger, built from the CmsManager its provider returns when
 * get() is called. Although the scope metadata names Singleton, this class caches nothing, and
 * get() and newInstance both construct a new controller each time.
 */
package com.melrefen.airlines.domain.activities.ad;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HnaAdDownloadController_Factory implements Factory<HnaAdDownloadController> {
  // Stored unresolved; the CmsManager is requested once per get() call.
  private final Provider<CmsManager> cmsManagerProvider;

  public HnaAdDownloadController_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public HnaAdDownloadController get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static HnaAdDownloadController_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new HnaAdDownloadController_Factory(cmsManagerProvider);
  }

  public static HnaAdDownloadController newInstance(CmsManager cmsManager) {
    return new HnaAdDownloadController(cmsManager);
  }
}
