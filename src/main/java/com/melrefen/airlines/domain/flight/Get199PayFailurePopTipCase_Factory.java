/*
 * Supplies Dagger with Get199PayFailurePopTipCase objects, each wrapping the unqualified
 * CmsManager binding. No scope is recorded, so each get produces a separate instance, and the
 * CmsManager is looked up anew on each of those calls.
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
public final class Get199PayFailurePopTipCase_Factory implements Factory<Get199PayFailurePopTipCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public Get199PayFailurePopTipCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public Get199PayFailurePopTipCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static Get199PayFailurePopTipCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new Get199PayFailurePopTipCase_Factory(cmsManagerProvider);
  }

  /**
   * Direct constructor path used by get; it takes an already resolved CmsManager and does no
   * lookup itself.
   */
  public static Get199PayFailurePopTipCase newInstance(CmsManager cmsManager) {
    return new Get199PayFailurePopTipCase(cmsManager);
  }
}
