/*
 * Supplies Dagger with GetBaggageTipCase objects, each built around the unqualified CmsManager
 * from the graph; each get creates a new instance because no scope is recorded.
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
public final class GetBaggageTipCase_Factory implements Factory<GetBaggageTipCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public GetBaggageTipCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public GetBaggageTipCase get() {
    // The CmsManager is resolved at call time, so instances share one only if its binding is
    // scoped.
    return newInstance(cmsManagerProvider.get());
  }

  public static GetBaggageTipCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new GetBaggageTipCase_Factory(cmsManagerProvider);
  }

  public static GetBaggageTipCase newInstance(CmsManager cmsManager) {
    return new GetBaggageTipCase(cmsManager);
  }
}
