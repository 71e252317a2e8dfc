/*
 * Dagger factory for ObservePreBookReceiptFuncSwitchCase, built from a single CmsManager. create
 * wraps the provider, get resolves it and builds a new case on each call, and newInstance does the
 * construction.
 */
package com.melrefen.airlines.domain.book;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Neither a scope nor a qualifier applies, so the plain CmsManager binding is used and nothing is
 * cached.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ObservePreBookReceiptFuncSwitchCase_Factory implements Factory<ObservePreBookReceiptFuncSwitchCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public ObservePreBookReceiptFuncSwitchCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public ObservePreBookReceiptFuncSwitchCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static ObservePreBookReceiptFuncSwitchCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new ObservePreBookReceiptFuncSwitchCase_Factory(cmsManagerProvider);
  }

  /**
   * Also used by get, so both paths construct the case the same way.
   */
  public static ObservePreBookReceiptFuncSwitchCase newInstance(CmsManager cmsManager) {
    return new ObservePreBookReceiptFuncSwitchCase(cmsManager);
  }
}
