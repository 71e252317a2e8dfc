/*
 * Dagger factory that turns a provided CmsManager into ObserveReceiptGetWayCase instances, one new
 * instance per get call.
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
public final class ObserveReceiptGetWayCase_Factory implements Factory<ObserveReceiptGetWayCase> {
  /**
   * Queried lazily in get rather than when the factory is constructed.
   */
  private final Provider<CmsManager> cmsManagerProvider;

  public ObserveReceiptGetWayCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public ObserveReceiptGetWayCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  /**
   * Static constructor wrapper used to wire the factory into the graph.
   */
  public static ObserveReceiptGetWayCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new ObserveReceiptGetWayCase_Factory(cmsManagerProvider);
  }

  /**
   * Constructs the case from a CmsManager already in hand.
   */
  public static ObserveReceiptGetWayCase newInstance(CmsManager cmsManager) {
    return new ObserveReceiptGetWayCase(cmsManager);
  }
}
