/*
 * Builds TripsAdCase objects for Dagger from one CmsManager provider. Each get resolves a
 * CmsManager and passes it to newInstance, which constructs a fresh TripsAdCase. The provider is
 * not touched when the factory is created, only when get runs.
 */
package com.melrefen.airlines.domain.trips;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TripsAdCase_Factory implements Factory<TripsAdCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public TripsAdCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public TripsAdCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static TripsAdCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new TripsAdCase_Factory(cmsManagerProvider);
  }

  public static TripsAdCase newInstance(CmsManager cmsManager) {
    return new TripsAdCase(cmsManager);
  }
}
