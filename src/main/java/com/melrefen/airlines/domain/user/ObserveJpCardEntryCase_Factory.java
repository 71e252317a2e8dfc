/*
 * Builds ObserveJpCardEntryCase objects from a single CmsManager provider. The manager is
 * requested only inside get() and passed to newInstance, which calls the one-argument constructor.
 * No case is kept, so each get() yields a new one.
 */
package com.melrefen.airlines.domain.user;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ObserveJpCardEntryCase_Factory implements Factory<ObserveJpCardEntryCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public ObserveJpCardEntryCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public ObserveJpCardEntryCase get() {
    // Cases built on separate calls share a CmsManager only if the provider returns the same
    // object each time.
    return newInstance(cmsManagerProvider.get());
  }

  public static ObserveJpCardEntryCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new ObserveJpCardEntryCase_Factory(cmsManagerProvider);
  }

  public static ObserveJpCardEntryCase newInstance(CmsManager cmsManager) {
    return new ObserveJpCardEntryCase(cmsManager);
  }
}
