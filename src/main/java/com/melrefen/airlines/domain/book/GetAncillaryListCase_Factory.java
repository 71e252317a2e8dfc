/*
 * Supplies GetAncillaryListCase instances backed by a CmsManager. The manager provider is kept
 * from construction and read each time get runs, and newInstance forwards the resolved manager
 * straight to the case constructor.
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
public final class GetAncillaryListCase_Factory implements Factory<GetAncillaryListCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public GetAncillaryListCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public GetAncillaryListCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  /**
   * Wraps the given provider in a new factory; nothing is resolved until get is called.
   */
  public static GetAncillaryListCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new GetAncillaryListCase_Factory(cmsManagerProvider);
  }

  public static GetAncillaryListCase newInstance(CmsManager cmsManager) {
    return new GetAncillaryListCase(cmsManager);
  }
}
