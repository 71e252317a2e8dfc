/*
 * Supplies ActivityHelpConfigCase objects to Dagger. The factory keeps a provider for CmsManager,
 * and each get() asks that provider for a CmsManager and passes it to newInstance, which builds a
 * new use case.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityHelpConfigCase_Factory implements Factory<ActivityHelpConfigCase> {
  // This provider is read only inside get(), so a CmsManager is looked up for each instance built,
  // not once when the factory is made.
  private final Provider<CmsManager> cmsManagerProvider;

  public ActivityHelpConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public ActivityHelpConfigCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static ActivityHelpConfigCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new ActivityHelpConfigCase_Factory(cmsManagerProvider);
  }

  public static ActivityHelpConfigCase newInstance(CmsManager cmsManager) {
    return new ActivityHelpConfigCase(cmsManager);
  }
}
