/*
 * Supplies BookFlightStopAncillaryConfigCase objects for Dagger injection: get() takes a
 * CmsManager from the held provider and hands it to newInstance, which calls the constructor, so
 * each get() builds a new object.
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
public final class BookFlightStopAncillaryConfigCase_Factory implements Factory<BookFlightStopAncillaryConfigCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public BookFlightStopAncillaryConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public BookFlightStopAncillaryConfigCase get() {
    // The provider is asked again on every call, and nothing is cached here.
    return newInstance(cmsManagerProvider.get());
  }

  public static BookFlightStopAncillaryConfigCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new BookFlightStopAncillaryConfigCase_Factory(cmsManagerProvider);
  }

  /**
   * Builds from a CmsManager the caller already has, without going through any provider.
   */
  public static BookFlightStopAncillaryConfigCase newInstance(CmsManager cmsManager) {
    return new BookFlightStopAncillaryConfigCase(cmsManager);
  }
}
