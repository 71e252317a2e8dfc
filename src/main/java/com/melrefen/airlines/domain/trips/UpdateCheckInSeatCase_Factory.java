/*
 * Produces UpdateCheckInSeatCase objects for Dagger from a TripsRepo provider and a
 * CoroutinesDispatcherProvider provider. The providers are kept unresolved until get, which
 * fetches one value from each and forwards them to newInstance. create is a static equivalent of
 * the constructor.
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
public final class UpdateCheckInSeatCase_Factory implements Factory<UpdateCheckInSeatCase> {
  private final Provider<TripsRepo> tripsRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UpdateCheckInSeatCase_Factory(Provider<TripsRepo> tripsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.tripsRepoProvider = tripsRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdateCheckInSeatCase get() {
    // No caching happens here: two calls give two distinct UpdateCheckInSeatCase objects. They
    // share dependencies only if the providers themselves return the same instances.
    return newInstance(tripsRepoProvider.get(), dispatchersProvider.get());
  }

  public static UpdateCheckInSeatCase_Factory create(Provider<TripsRepo> tripsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UpdateCheckInSeatCase_Factory(tripsRepoProvider, dispatchersProvider);
  }

  public static UpdateCheckInSeatCase newInstance(TripsRepo tripsRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new UpdateCheckInSeatCase(tripsRepo, dispatchers);
  }
}
