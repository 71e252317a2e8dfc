/*
 * Builds ObserveTripListCase objects for Dagger from the trips repository, a TripMenuConfigCase
 * and coroutine dispatchers. The nested TripMenuConfigCase is obtained through its own Provider
 * when get() runs, not when the factory is made. get() resolves all three providers on each call
 * and forwards the values to newInstance; nothing is scoped or cached.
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
public final class ObserveTripListCase_Factory implements Factory<ObserveTripListCase> {
  private final Provider<TripsRepo> tripsRepoProvider;

  private final Provider<TripMenuConfigCase> tripMenuConfigCaseProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public ObserveTripListCase_Factory(Provider<TripsRepo> tripsRepoProvider,
      Provider<TripMenuConfigCase> tripMenuConfigCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.tripsRepoProvider = tripsRepoProvider;
    this.tripMenuConfigCaseProvider = tripMenuConfigCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObserveTripListCase get() {
    // Provider calls follow constructor order: repository, menu config case, dispatchers. A
    // failure in one skips the rest.
    return newInstance(tripsRepoProvider.get(), tripMenuConfigCaseProvider.get(), dispatcherProvider.get());
  }

  public static ObserveTripListCase_Factory create(Provider<TripsRepo> tripsRepoProvider,
      Provider<TripMenuConfigCase> tripMenuConfigCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new ObserveTripListCase_Factory(tripsRepoProvider, tripMenuConfigCaseProvider, dispatcherProvider);
  }

  /**
   * Builds the case from values already resolved; the argument order must stay aligned with the
   * ObserveTripListCase constructor.
   */
  public static ObserveTripListCase newInstance(TripsRepo tripsRepo,
      TripMenuConfigCase tripMenuConfigCase, CoroutinesDispatcherProvider dispatcher) {
    return new ObserveTripListCase(tripsRepo, tripMenuConfigCase, dispatcher);
  }
}
