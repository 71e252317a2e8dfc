/*
 * Creates GetOrderCabinTipCase instances whose only dependency is a CmsManager. The provider given
 * to the constructor or to create is kept as is and read only inside get, which then builds a new
 * case per call.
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
public final class GetOrderCabinTipCase_Factory implements Factory<GetOrderCabinTipCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public GetOrderCabinTipCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public GetOrderCabinTipCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static GetOrderCabinTipCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new GetOrderCabinTipCase_Factory(cmsManagerProvider);
  }

  /**
   * Same construction step that get uses, exposed for callers already holding a manager.
   */
  public static GetOrderCabinTipCase newInstance(CmsManager cmsManager) {
    return new GetOrderCabinTipCase(cmsManager);
  }
}
