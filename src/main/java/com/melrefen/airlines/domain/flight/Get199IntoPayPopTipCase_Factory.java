/*
 * Supplies Dagger with Get199IntoPayPopTipCase objects, each built around the unqualified
 * CmsManager from the graph. Because no scope is recorded, each get creates a new instance, and
 * the provider is resolved at that moment rather than when the factory is made.
 */
package com.melrefen.airlines.domain.flight;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Get199IntoPayPopTipCase_Factory implements Factory<Get199IntoPayPopTipCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public Get199IntoPayPopTipCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public Get199IntoPayPopTipCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static Get199IntoPayPopTipCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new Get199IntoPayPopTipCase_Factory(cmsManagerProvider);
  }

  /**
   * Builds the case directly from a ready CmsManager, bypassing the graph.
   */
  public static Get199IntoPayPopTipCase newInstance(CmsManager cmsManager) {
    return new Get199IntoPayPopTipCase(cmsManager);
  }
}
