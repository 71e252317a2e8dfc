/*
 * Supplies GetPostWayCase instances that depend only on a CmsManager. The stored provider is
 * resolved on every get call, and the manager is passed through newInstance to the case
 * constructor, giving a new case each time.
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
public final class GetPostWayCase_Factory implements Factory<GetPostWayCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public GetPostWayCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public GetPostWayCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  /**
   * Builds a factory around the provider without reading it.
   */
  public static GetPostWayCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new GetPostWayCase_Factory(cmsManagerProvider);
  }

  public static GetPostWayCase newInstance(CmsManager cmsManager) {
    return new GetPostWayCase(cmsManager);
  }
}
