/*
 * Creates UpdateTripPassengerCase objects from a TripsRepo provider and a dispatcher provider.
 * get() resolves both at call time and forwards them to newInstance, which calls the two-argument
 * constructor; the providers are not touched before that. Nothing is cached, so each get() makes a
 * new case.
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
public final class UpdateTripPassengerCase_Factory implements Factory<UpdateTripPassengerCase> {
  private final Provider<TripsRepo> tripsRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UpdateTripPassengerCase_Factory(Provider<TripsRepo> tripsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.tripsRepoProvider = tripsRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdateTripPassengerCase get() {
    // A null provider stored by the constructor fails here with a NullPointerException, not when
    // the factory is built.
    return newInstance(tripsRepoProvider.get(), dispatchersProvider.get());
  }

  public static UpdateTripPassengerCase_Factory create(Provider<TripsRepo> tripsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UpdateTripPassengerCase_Factory(tripsRepoProvider, dispatchersProvider);
  }

  // Static, so the case can be built from existing dependencies without any providers.
  public static UpdateTripPassengerCase newInstance(TripsRepo tripsRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new UpdateTripPassengerCase(tripsRepo, dispatchers);
  }
}
