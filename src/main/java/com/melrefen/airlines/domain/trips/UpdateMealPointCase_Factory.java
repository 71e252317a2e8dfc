/*
 * Supplies UpdateMealPointCase objects for Dagger from a TripsRepo provider and a
 * CoroutinesDispatcherProvider provider. Nothing is resolved at construction. get fetches both
 * values and forwards them to newInstance, which calls the UpdateMealPointCase constructor
 * directly.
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
public final class UpdateMealPointCase_Factory implements Factory<UpdateMealPointCase> {
  private final Provider<TripsRepo> tripsRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UpdateMealPointCase_Factory(Provider<TripsRepo> tripsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.tripsRepoProvider = tripsRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdateMealPointCase get() {
    // Each call builds a new UpdateMealPointCase with the repo value first and the dispatcher
    // value second, matching the constructor's parameter order.
    return newInstance(tripsRepoProvider.get(), dispatchersProvider.get());
  }

  public static UpdateMealPointCase_Factory create(Provider<TripsRepo> tripsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UpdateMealPointCase_Factory(tripsRepoProvider, dispatchersProvider);
  }

  public static UpdateMealPointCase newInstance(TripsRepo tripsRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new UpdateMealPointCase(tripsRepo, dispatchers);
  }
}
