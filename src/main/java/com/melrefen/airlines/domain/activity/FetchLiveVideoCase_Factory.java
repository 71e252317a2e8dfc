/*
 * Builds FetchLiveVideoCase objects for Dagger from two injected providers, one for ActivityRepo
 * and one for CoroutinesDispatcherProvider. The constructor (or create) stores the providers. Each
 * get() pulls one value from each provider and hands them to newInstance, which calls the
 * FetchLiveVideoCase constructor.
 */
package com.melrefen.airlines.domain.activity;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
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
public final class FetchLiveVideoCase_Factory implements Factory<FetchLiveVideoCase> {
  private final Provider<ActivityRepo> activityRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public FetchLiveVideoCase_Factory(Provider<ActivityRepo> activityRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.activityRepoProvider = activityRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public FetchLiveVideoCase get() {
    // Both providers are queried on every call, repo first. The new case receives whatever each
    // provider returns at that moment.
    return newInstance(activityRepoProvider.get(), dispatchersProvider.get());
  }

  public static FetchLiveVideoCase_Factory create(
      Provider<ActivityRepo> activityRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new FetchLiveVideoCase_Factory(activityRepoProvider, dispatchersProvider);
  }

  // Static, so the case can also be constructed from dependencies that are already resolved,
  // without the providers.
  public static FetchLiveVideoCase newInstance(ActivityRepo activityRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new FetchLiveVideoCase(activityRepo, dispatchers);
  }
}
