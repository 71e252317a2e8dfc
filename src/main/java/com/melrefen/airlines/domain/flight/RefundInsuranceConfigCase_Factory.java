/*
 * Dagger Factory for RefundInsuranceConfigCase, which needs only a CmsManager. The manager's
 * provider is held and queried once per get().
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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RefundInsuranceConfigCase_Factory implements Factory<RefundInsuranceConfigCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public RefundInsuranceConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public RefundInsuranceConfigCase get() {
    // Builds a new RefundInsuranceConfigCase on each call through newInstance. If the provider
    // field were null, the failure would come here as a NullPointerException, not at construction.
    return newInstance(cmsManagerProvider.get());
  }

  public static RefundInsuranceConfigCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new RefundInsuranceConfigCase_Factory(cmsManagerProvider);
  }

  public static RefundInsuranceConfigCase newInstance(CmsManager cmsManager) {
    return new RefundInsuranceConfigCase(cmsManager);
  }
}
