/*
 * Dagger Factory that supplies GetAttestationTipCase objects, each built around a CmsManager from
 * the held provider. get() delegates to newInstance, so both paths run the same constructor.
 */
package com.melrefen.airlines.domain.live;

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
public final class GetAttestationTipCase_Factory implements Factory<GetAttestationTipCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public GetAttestationTipCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public GetAttestationTipCase get() {
    // No caching: every get() asks the provider for a CmsManager and returns a new
    // GetAttestationTipCase.
    return newInstance(cmsManagerProvider.get());
  }

  public static GetAttestationTipCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new GetAttestationTipCase_Factory(cmsManagerProvider);
  }

  public static GetAttestationTipCase newInstance(CmsManager cmsManager) {
    return new GetAttestationTipCase(cmsManager);
  }
}
