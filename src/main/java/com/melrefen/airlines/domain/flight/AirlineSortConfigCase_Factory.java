/*
 * Creates AirlineSortConfigCase objects from a CmsManager supplied through a Dagger provider,
 * which is resolved only when get() is called. newInstance() holds the single constructor call, so
 * get() and direct callers build the case the same way.
 */
package com.melrefen.airlines.domain.flight;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AirlineSortConfigCase_Factory implements Factory<AirlineSortConfigCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public AirlineSortConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public AirlineSortConfigCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static AirlineSortConfigCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    // Each create() call returns a separate factory wrapping the provider it is given.
    return new AirlineSortConfigCase_Factory(cmsManagerProvider);
  }

  public static AirlineSortConfigCase newInstance(CmsManager cmsManager) {
    return new AirlineSortConfigCase(cmsManager);
  }
}
