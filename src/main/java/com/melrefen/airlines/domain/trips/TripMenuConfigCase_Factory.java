/*
 * Builds TripMenuConfigCase objects for Dagger from a single CmsManager provider. get asks that
 * provider for a CmsManager on every call and wraps it in a new TripMenuConfigCase. newInstance
 * does the same from a CmsManager the caller already holds, and create only wraps the provider in
 * a factory.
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
public final class TripMenuConfigCase_Factory implements Factory<TripMenuConfigCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public TripMenuConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public TripMenuConfigCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static TripMenuConfigCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new TripMenuConfigCase_Factory(cmsManagerProvider);
  }

  public static TripMenuConfigCase newInstance(CmsManager cmsManager) {
    return new TripMenuConfigCase(cmsManager);
  }
}
