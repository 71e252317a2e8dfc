/*
 * Builds UserTripInfoCase objects from providers of TripsRepo and coroutine dispatchers. The
 * constructor and create just hold the providers. get() asks both for values at call time and
 * forwards them to newInstance, which calls the two-argument constructor. No case is retained, so
 * each get() creates another.
 */
package com.melrefen.airlines.domain.trips;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.trips.TripsRepo;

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
public final class UserTripInfoCase_Factory implements Factory<UserTripInfoCase> {
  private final Provider<TripsRepo> tripsRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UserTripInfoCase_Factory(Provider<TripsRepo> tripsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.tripsRepoProvider = tripsRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UserTripInfoCase get() {
    // The repository comes from its provider on every call, so several cases share one TripsRepo
    // only if that provider returns the same object.
    return newInstance(tripsRepoProvider.get(), dispatchersProvider.get());
  }

  public static UserTripInfoCase_Factory create(Provider<TripsRepo> tripsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UserTripInfoCase_Factory(tripsRepoProvider, dispatchersProvider);
  }

  public static UserTripInfoCase newInstance(TripsRepo tripsRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new UserTripInfoCase(tripsRepo, dispatchers);
  }
}
