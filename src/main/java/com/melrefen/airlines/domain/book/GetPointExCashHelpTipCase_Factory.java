/*
 * Supplies GetPointExCashHelpTipCase instances backed by a CmsManager. get resolves the stored
 * provider and hands the manager to newInstance. No instance is cached, so repeated calls yield
 * distinct case objects.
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
public final class GetPointExCashHelpTipCase_Factory implements Factory<GetPointExCashHelpTipCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public GetPointExCashHelpTipCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public GetPointExCashHelpTipCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static GetPointExCashHelpTipCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new GetPointExCashHelpTipCase_Factory(cmsManagerProvider);
  }

  /**
   * Direct construction from a resolved manager, shared with get so both paths build the case the
   * same way.
   */
  public static GetPointExCashHelpTipCase newInstance(CmsManager cmsManager) {
    return new GetPointExCashHelpTipCase(cmsManager);
  }
}
