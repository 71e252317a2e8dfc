/*
 * Gives Dagger a Factory for OldInsuranceConfigCase, built the same way as the other
 * CmsManager-based factories. The provider stored at construction is queried inside get(), and the
 * result goes to newInstance, which calls the constructor.
 */
package com.melrefen.airlines.domain;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OldInsuranceConfigCase_Factory implements Factory<OldInsuranceConfigCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public OldInsuranceConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public OldInsuranceConfigCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static OldInsuranceConfigCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new OldInsuranceConfigCase_Factory(cmsManagerProvider);
  }

  // Usable without a provider when a CmsManager is already at hand; get() routes through here too.
  public static OldInsuranceConfigCase newInstance(CmsManager cmsManager) {
    return new OldInsuranceConfigCase(cmsManager);
  }
}
