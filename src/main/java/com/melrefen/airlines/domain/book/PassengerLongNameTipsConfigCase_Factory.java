/*
 * Builds PassengerLongNameTipsConfigCase objects for Dagger from a CmsManager supplied by a
 * Provider. The component calls create once to wrap the provider and then calls get whenever it
 * needs a case. newInstance is the direct path for callers that already hold a CmsManager.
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
public final class PassengerLongNameTipsConfigCase_Factory implements Factory<PassengerLongNameTipsConfigCase> {
  /**
   * Held rather than resolved up front, so a CmsManager is fetched only when get runs.
   */
  private final Provider<CmsManager> cmsManagerProvider;

  public PassengerLongNameTipsConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public PassengerLongNameTipsConfigCase get() {
    // Asks the provider for a CmsManager on every call and builds a new case each time.
    return newInstance(cmsManagerProvider.get());
  }

  public static PassengerLongNameTipsConfigCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new PassengerLongNameTipsConfigCase_Factory(cmsManagerProvider);
  }

  public static PassengerLongNameTipsConfigCase newInstance(CmsManager cmsManager) {
    return new PassengerLongNameTipsConfigCase(cmsManager);
  }
}
