/*
 * Supplies MembershipCardEntryConfigCase instances to Dagger by getting a CmsManager from its
 * Provider and constructing the case with it.
 */
package com.melrefen.airlines.domain.plus;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MembershipCardEntryConfigCase_Factory implements Factory<MembershipCardEntryConfigCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public MembershipCardEntryConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public MembershipCardEntryConfigCase get() {
    // A new case is built on every call and the CmsManager is fetched again each time, so two
    // cases share a manager only if the provider returns the same one.
    return newInstance(cmsManagerProvider.get());
  }

  public static MembershipCardEntryConfigCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new MembershipCardEntryConfigCase_Factory(cmsManagerProvider);
  }

  public static MembershipCardEntryConfigCase newInstance(CmsManager cmsManager) {
    return new MembershipCardEntryConfigCase(cmsManager);
  }
}
