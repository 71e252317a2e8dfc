/*
 * Supplies BookConfirmPointsSimulateOtaConfigCase objects to Dagger, each built around a
 * CmsManager. The factory stores only the provider. get() asks the provider for a CmsManager on
 * every call and passes it to newInstance(), so no case object is cached here.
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
public final class BookConfirmPointsSimulateOtaConfigCase_Factory implements Factory<BookConfirmPointsSimulateOtaConfigCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public BookConfirmPointsSimulateOtaConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public BookConfirmPointsSimulateOtaConfigCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static BookConfirmPointsSimulateOtaConfigCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new BookConfirmPointsSimulateOtaConfigCase_Factory(cmsManagerProvider);
  }

  public static BookConfirmPointsSimulateOtaConfigCase newInstance(CmsManager cmsManager) {
    // Callers that already hold a CmsManager can use this method directly and skip the provider.
    return new BookConfirmPointsSimulateOtaConfigCase(cmsManager);
  }
}
