/*
 * Creates GetThroughCheckinTipCase instances for injection from a single CmsManager provider.
 * Nothing is resolved until get runs, and each get call constructs a separate use case through
 * newInstance.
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
public final class GetThroughCheckinTipCase_Factory implements Factory<GetThroughCheckinTipCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public GetThroughCheckinTipCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @SuppressWarnings("deprecation")
  @Override
  public GetThroughCheckinTipCase get() {
    // The factory caches no use case, so two injections through this factory yield two distinct
    // GetThroughCheckinTipCase objects.
    return newInstance(cmsManagerProvider.get());
  }

  public static GetThroughCheckinTipCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new GetThroughCheckinTipCase_Factory(cmsManagerProvider);
  }

  public static GetThroughCheckinTipCase newInstance(CmsManager cmsManager) {
    return new GetThroughCheckinTipCase(cmsManager);
  }
}
