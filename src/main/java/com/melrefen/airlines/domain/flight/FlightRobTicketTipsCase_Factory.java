/*
 * Supplies Dagger with FlightRobTicketTipsCase objects, each built around the CmsManager taken
 * from the graph. No qualifier or scope is recorded, so any unqualified CmsManager binding fills
 * the argument and each get creates a new instance.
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
public final class FlightRobTicketTipsCase_Factory implements Factory<FlightRobTicketTipsCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public FlightRobTicketTipsCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public FlightRobTicketTipsCase get() {
    // The CmsManager is fetched at call time, so whether successive instances share a CmsManager
    // depends on that binding's scope, not on this factory.
    return newInstance(cmsManagerProvider.get());
  }

  public static FlightRobTicketTipsCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new FlightRobTicketTipsCase_Factory(cmsManagerProvider);
  }

  public static FlightRobTicketTipsCase newInstance(CmsManager cmsManager) {
    return new FlightRobTicketTipsCase(cmsManager);
  }
}
