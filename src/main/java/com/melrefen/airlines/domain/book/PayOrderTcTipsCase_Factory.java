/*
 * Builds PayOrderTcTipsCase objects for Dagger from a CmsManager Provider. The component wraps the
 * provider through create and calls get for each case it needs. newInstance takes the CmsManager
 * directly.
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
public final class PayOrderTcTipsCase_Factory implements Factory<PayOrderTcTipsCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public PayOrderTcTipsCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public PayOrderTcTipsCase get() {
    // Resolves the CmsManager at call time, so each case gets whatever the provider returns at
    // that moment.
    return newInstance(cmsManagerProvider.get());
  }

  public static PayOrderTcTipsCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new PayOrderTcTipsCase_Factory(cmsManagerProvider);
  }

  public static PayOrderTcTipsCase newInstance(CmsManager cmsManager) {
    return new PayOrderTcTipsCase(cmsManager);
  }
}
