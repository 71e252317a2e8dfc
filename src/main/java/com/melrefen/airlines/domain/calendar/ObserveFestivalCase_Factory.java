/*
 * Builds ObserveFestivalCase objects for Dagger from a CmsManager Provider. create wraps the
 * provider, and get resolves a CmsManager and builds a new case through newInstance on every call.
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
public final class ObserveFestivalCase_Factory implements Factory<ObserveFestivalCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public ObserveFestivalCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public ObserveFestivalCase get() {
    // No caching happens here, so each call returns a different case.
    return newInstance(cmsManagerProvider.get());
  }

  public static ObserveFestivalCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new ObserveFestivalCase_Factory(cmsManagerProvider);
  }

  /**
   * Lets callers that hold a CmsManager build the case outside the Dagger graph.
   */
  public static ObserveFestivalCase newInstance(CmsManager cmsManager) {
    return new ObserveFestivalCase(cmsManager);
  }
}
