/*
 * Gives Dagger ObserveShoppingAdTagCase objects. Each one is built by newInstance around an
 * ActivityRepo taken from the provider held since construction.
 */
package com.melrefen.airlines.domain.activity;

import com.melrefen.airlines.data.repo.activity.ActivityRepo;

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
public final class ObserveShoppingAdTagCase_Factory implements Factory<ObserveShoppingAdTagCase> {
  private final Provider<ActivityRepo> activityRepoProvider;

  public ObserveShoppingAdTagCase_Factory(Provider<ActivityRepo> activityRepoProvider) {
    this.activityRepoProvider = activityRepoProvider;
  }

  @Override
  public ObserveShoppingAdTagCase get() {
    // The provider is consulted on every call, and a new case object is constructed each time.
    return newInstance(activityRepoProvider.get());
  }

  // Stores the provider only; it is not resolved here.
  public static ObserveShoppingAdTagCase_Factory create(
      Provider<ActivityRepo> activityRepoProvider) {
    return new ObserveShoppingAdTagCase_Factory(activityRepoProvider);
  }

  // Lets the case be built straight from an ActivityRepo, bypassing the provider.
  public static ObserveShoppingAdTagCase newInstance(ActivityRepo activityRepo) {
    return new ObserveShoppingAdTagCase(activityRepo);
  }
}
