/*
 * Supplies FetchFuncSwitchCase instances to Dagger by taking a CmsManager from its Provider at
 * each get() and constructing the case with it.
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
public final class FetchFuncSwitchCase_Factory implements Factory<FetchFuncSwitchCase> {
  /**
   * The field holds the provider rather than a CmsManager, so the lookup waits until get() runs
   * and is repeated on each call.
   */
  private final Provider<CmsManager> cmsManagerProvider;

  public FetchFuncSwitchCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public FetchFuncSwitchCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static FetchFuncSwitchCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new FetchFuncSwitchCase_Factory(cmsManagerProvider);
  }

  public static FetchFuncSwitchCase newInstance(CmsManager cmsManager) {
    return new FetchFuncSwitchCase(cmsManager);
  }
}
