/*
 * Dagger factory for FlightDetailsStudentsCase with a single CmsManager dependency. Each get pulls
 * a CmsManager from its provider and passes it to newInstance, which calls the constructor, so
 * every get yields a new FlightDetailsStudentsCase.
 */
package com.melrefen.airlines.ui.flight.detail;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlightDetailsStudentsCase_Factory implements Factory<FlightDetailsStudentsCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public FlightDetailsStudentsCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public FlightDetailsStudentsCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static FlightDetailsStudentsCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    // Returns a new factory on each call; nothing is cached.
    return new FlightDetailsStudentsCase_Factory(cmsManagerProvider);
  }

  public static FlightDetailsStudentsCase newInstance(CmsManager cmsManager) {
    return new FlightDetailsStudentsCase(cmsManager);
  }
}
