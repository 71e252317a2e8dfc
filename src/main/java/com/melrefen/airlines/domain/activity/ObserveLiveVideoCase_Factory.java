/*
 * Produces ObserveLiveVideoCase objects for Dagger from a single ActivityRepo provider. The
 * provider is stored once and resolved inside get() before newInstance calls the constructor.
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
public final class ObserveLiveVideoCase_Factory implements Factory<ObserveLiveVideoCase> {
  private final Provider<ActivityRepo> activityRepoProvider;

  public ObserveLiveVideoCase_Factory(Provider<ActivityRepo> activityRepoProvider) {
    this.activityRepoProvider = activityRepoProvider;
  }

  @Override
  public ObserveLiveVideoCase get() {
    // Each call asks the provider for a repo and returns a newly built case around it.
    return newInstance(activityRepoProvider.get());
  }

  // Wraps the provider without resolving it; resolution waits until get().
  public static ObserveLiveVideoCase_Factory create(
      Provider<ActivityRepo> activityRepoProvider) {
    return new ObserveLiveVideoCase_Factory(activityRepoProvider);
  }

  public static ObserveLiveVideoCase newInstance(ActivityRepo activityRepo) {
    return new ObserveLiveVideoCase(activityRepo);
  }
}
