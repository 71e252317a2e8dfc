/*
 * Supplies ActivityListTipsConfigCase objects to Dagger, each wrapping a CmsManager taken from the
 * stored provider when get() runs. create() and the public constructor are two equal ways to get
 * the factory, and newInstance() builds the case directly from a CmsManager already in hand.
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
public final class ActivityListTipsConfigCase_Factory implements Factory<ActivityListTipsConfigCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public ActivityListTipsConfigCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public ActivityListTipsConfigCase get() {
    // A new case is built on every call, since the factory keeps no instance.
    return newInstance(cmsManagerProvider.get());
  }

  public static ActivityListTipsConfigCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new ActivityListTipsConfigCase_Factory(cmsManagerProvider);
  }

  public static ActivityListTipsConfigCase newInstance(CmsManager cmsManager) {
    return new ActivityListTipsConfigCase(cmsManager);
  }
}
