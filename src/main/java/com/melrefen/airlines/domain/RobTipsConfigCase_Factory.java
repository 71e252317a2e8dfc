/*
 * Produces RobTipsConfigCase objects for Dagger, handing each the CmsManager that the stored
 * provider returns when get() runs.
 */
package com.melrefen.airlines.domain;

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
public final class RobTipsConfigCase_Factory implements Factory<RobTipsConfigCase> {
  // The provider is kept rather than its value, so the CmsManager is looked up on each get() call;
  // whether that yields a shared or a new manager depends on the provider passed to create().
  private final Provider<CmsManager> cmsManagerProvider;

  public RobTipsConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public RobTipsConfigCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static RobTipsConfigCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new RobTipsConfigCase_Factory(cmsManagerProvider);
  }

  public static RobTipsConfigCase newInstance(CmsManager cmsManager) {
    return new RobTipsConfigCase(cmsManager);
  }
}
