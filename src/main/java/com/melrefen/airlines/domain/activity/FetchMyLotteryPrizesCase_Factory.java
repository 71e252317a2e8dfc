/*
 * Supplies FetchMyLotteryPrizesCase instances to Dagger by combining an ActivityRepo provider with
 * a CoroutinesDispatcherProvider provider. The providers are fixed at construction. Every get()
 * resolves both and passes the values to newInstance, which runs the case constructor.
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
public final class FetchMyLotteryPrizesCase_Factory implements Factory<FetchMyLotteryPrizesCase> {
  private final Provider<ActivityRepo> activityRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public FetchMyLotteryPrizesCase_Factory(Provider<ActivityRepo> activityRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.activityRepoProvider = activityRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public FetchMyLotteryPrizesCase get() {
    // Each call returns a fresh FetchMyLotteryPrizesCase, since newInstance always uses new. The
    // repo provider is resolved before the dispatcher provider.
    return newInstance(activityRepoProvider.get(), dispatchersProvider.get());
  }

  // Only wraps the two providers; nothing is resolved until get() runs.
  public static FetchMyLotteryPrizesCase_Factory create(
      Provider<ActivityRepo> activityRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new FetchMyLotteryPrizesCase_Factory(activityRepoProvider, dispatchersProvider);
  }

  public static FetchMyLotteryPrizesCase newInstance(ActivityRepo activityRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new FetchMyLotteryPrizesCase(activityRepo, dispatchers);
  }
}
