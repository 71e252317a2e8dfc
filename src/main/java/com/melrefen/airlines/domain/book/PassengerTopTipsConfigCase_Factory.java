/*
 * Builds PassengerTopTipsConfigCase objects for Dagger from a CmsManager Provider. create wraps
 * the provider once, and get builds a case from a fresh provider lookup on each call. newInstance
 * bypasses the provider when a CmsManager is already available.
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
public final class PassengerTopTipsConfigCase_Factory implements Factory<PassengerTopTipsConfigCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public PassengerTopTipsConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public PassengerTopTipsConfigCase get() {
    // Each call yields a distinct case; any sharing is decided by the component, not here.
    return newInstance(cmsManagerProvider.get());
  }

  public static PassengerTopTipsConfigCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new PassengerTopTipsConfigCase_Factory(cmsManagerProvider);
  }

  public static PassengerTopTipsConfigCase newInstance(CmsManager cmsManager) {
    return new PassengerTopTipsConfigCase(cmsManager);
  }
}
