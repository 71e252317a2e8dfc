/*
 * Builds ObservePlusCalendarCase objects for Dagger from a CmsManager Provider. The component
 * stores the provider through create, then calls get, which looks up a CmsManager and constructs a
 * fresh case each time.
 */
package com.melrefen.airlines.domain.calendar;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ObservePlusCalendarCase_Factory implements Factory<ObservePlusCalendarCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public ObservePlusCalendarCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public ObservePlusCalendarCase get() {
    // The provider is queried on every call, never stored after the first.
    return newInstance(cmsManagerProvider.get());
  }

  public static ObservePlusCalendarCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new ObservePlusCalendarCase_Factory(cmsManagerProvider);
  }

  /**
   * Direct construction for callers that already hold a CmsManager.
   */
  public static ObservePlusCalendarCase newInstance(CmsManager cmsManager) {
    return new ObservePlusCalendarCase(cmsManager);
  }
}
