/*
 * Builds ActivityTipsConfigCase objects for Dagger from a single CmsManager provider. get() reads
 * the provider and then calls newInstance, so every call returns a new use case.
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
public final class ActivityTipsConfigCase_Factory implements Factory<ActivityTipsConfigCase> {
  // The provider is read only when get() runs, never in the constructor, so building the factory
  // does not yet need a CmsManager.
  private final Provider<CmsManager> cmsManagerProvider;

  public ActivityTipsConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public ActivityTipsConfigCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static ActivityTipsConfigCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new ActivityTipsConfigCase_Factory(cmsManagerProvider);
  }

  public static ActivityTipsConfigCase newInstance(CmsManager cmsManager) {
    return new ActivityTipsConfigCase(cmsManager);
  }
}
