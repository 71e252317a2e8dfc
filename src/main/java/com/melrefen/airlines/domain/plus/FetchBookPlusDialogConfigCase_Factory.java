/*
 * Supplies FetchBookPlusDialogConfigCase instances to Dagger, taking a CmsManager from the stored
 * Provider and passing it straight to the case's constructor.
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
public final class FetchBookPlusDialogConfigCase_Factory implements Factory<FetchBookPlusDialogConfigCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public FetchBookPlusDialogConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public FetchBookPlusDialogConfigCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static FetchBookPlusDialogConfigCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new FetchBookPlusDialogConfigCase_Factory(cmsManagerProvider);
  }

  /**
   * Builds the case directly from a CmsManager the caller already has. get() also goes through
   * this method, so both paths construct the object the same way, and no instance is cached here.
   */
  public static FetchBookPlusDialogConfigCase newInstance(CmsManager cmsManager) {
    return new FetchBookPlusDialogConfigCase(cmsManager);
  }
}
