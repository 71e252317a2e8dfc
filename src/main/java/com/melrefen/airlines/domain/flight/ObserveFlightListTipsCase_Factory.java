/*
 * Supplies ObserveFlightListTipsCase instances to Dagger by wrapping a CmsManager provider.
 * create() and the constructor only store it, and get() passes its current value into newInstance.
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
public final class ObserveFlightListTipsCase_Factory implements Factory<ObserveFlightListTipsCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public ObserveFlightListTipsCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public ObserveFlightListTipsCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  // Static entry point used to wire the factory. A null provider is accepted here and only fails,
  // with a NullPointerException, when get() is called.
  public static ObserveFlightListTipsCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new ObserveFlightListTipsCase_Factory(cmsManagerProvider);
  }

  public static ObserveFlightListTipsCase newInstance(CmsManager cmsManager) {
    return new ObserveFlightListTipsCase(cmsManager);
  }
}
