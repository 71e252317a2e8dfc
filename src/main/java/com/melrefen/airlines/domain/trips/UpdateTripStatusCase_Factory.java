/*
 * Produces UpdateTripStatusCase objects from providers of TripsRepo and coroutine dispatchers.
 * Both are resolved only when get() is called and are passed to newInstance. A Dagger Factory is a
 * Provider, so this class can serve as the UpdateTripStatusCase provider that
 * UpdateTripDetailCase_Factory takes. Each get() builds a fresh case.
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
public final class UpdateTripStatusCase_Factory implements Factory<UpdateTripStatusCase> {
  private final Provider<TripsRepo> tripsRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  // Keeps both providers as given. Nothing is checked here, so a null provider only fails inside
  // get().
  public UpdateTripStatusCase_Factory(Provider<TripsRepo> tripsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.tripsRepoProvider = tripsRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdateTripStatusCase get() {
    return newInstance(tripsRepoProvider.get(), dispatchersProvider.get());
  }

  public static UpdateTripStatusCase_Factory create(Provider<TripsRepo> tripsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UpdateTripStatusCase_Factory(tripsRepoProvider, dispatchersProvider);
  }

  public static UpdateTripStatusCase newInstance(TripsRepo tripsRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new UpdateTripStatusCase(tripsRepo, dispatchers);
  }
}
