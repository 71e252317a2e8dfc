/*
 * Produces FlightTagConfigCase objects for Dagger from a single CmsManager provider: get() fetches
 * a CmsManager and passes it to newInstance, which calls the constructor. No scope is declared, so
 * each get() creates a new case, while the CmsManager it receives is whatever the provider
 * returns.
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
public final class FlightTagConfigCase_Factory implements Factory<FlightTagConfigCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public FlightTagConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public FlightTagConfigCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static FlightTagConfigCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new FlightTagConfigCase_Factory(cmsManagerProvider);
  }

  public static FlightTagConfigCase newInstance(CmsManager cmsManager) {
    return new FlightTagConfigCase(cmsManager);
  }
}
