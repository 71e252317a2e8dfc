/*
 * Supplies FetchBookPlusSwitchCase instances to Dagger by pulling a CmsManager from its Provider
 * on demand and constructing the case with it.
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
public final class FetchBookPlusSwitchCase_Factory implements Factory<FetchBookPlusSwitchCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public FetchBookPlusSwitchCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public FetchBookPlusSwitchCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  /**
   * Wraps the provider in a new factory. The factory keeps only this provider and holds no case
   * object, so each get() returns a separate FetchBookPlusSwitchCase.
   */
  public static FetchBookPlusSwitchCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new FetchBookPlusSwitchCase_Factory(cmsManagerProvider);
  }

  public static FetchBookPlusSwitchCase newInstance(CmsManager cmsManager) {
    return new FetchBookPlusSwitchCase(cmsManager);
  }
}
