/*
 * Dagger factory that produces GetPriceDetailTipsCase instances from a provided CmsManager. create
 * wraps the provider and get builds one case per call.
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
public final class GetPriceDetailTipsCase_Factory implements Factory<GetPriceDetailTipsCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public GetPriceDetailTipsCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public GetPriceDetailTipsCase get() {
    // No scope is declared, so repeated calls return separate case objects, each given whatever
    // CmsManager the provider yields.
    return newInstance(cmsManagerProvider.get());
  }

  /**
   * Static entry point the graph uses instead of the constructor.
   */
  public static GetPriceDetailTipsCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new GetPriceDetailTipsCase_Factory(cmsManagerProvider);
  }

  public static GetPriceDetailTipsCase newInstance(CmsManager cmsManager) {
    return new GetPriceDetailTipsCase(cmsManager);
  }
}
