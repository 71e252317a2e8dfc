/*
 * Builds GetBoardingPassStampCase objects for Dagger, taking the same three dependencies in the
 * same order as GetBoardingPassCase_Factory: the trips repository, a CheckShowBoardingPassCase and
 * coroutine dispatchers. get() asks each stored provider for a value on every call and passes the
 * values to newInstance, which invokes the constructor. Nothing is cached, so repeated get() calls
 * return distinct cases.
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
public final class GetBoardingPassStampCase_Factory implements Factory<GetBoardingPassStampCase> {
  private final Provider<TripsRepo> tripsRepoProvider;

  private final Provider<CheckShowBoardingPassCase> checkShowBoardingPassProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public GetBoardingPassStampCase_Factory(Provider<TripsRepo> tripsRepoProvider,
      Provider<CheckShowBoardingPassCase> checkShowBoardingPassProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.tripsRepoProvider = tripsRepoProvider;
    this.checkShowBoardingPassProvider = checkShowBoardingPassProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public GetBoardingPassStampCase get() {
    // If checkShowBoardingPassProvider builds a new CheckShowBoardingPassCase per call, every
    // stamp case gets its own rather than sharing one.
    return newInstance(tripsRepoProvider.get(), checkShowBoardingPassProvider.get(), dispatchersProvider.get());
  }

  public static GetBoardingPassStampCase_Factory create(Provider<TripsRepo> tripsRepoProvider,
      Provider<CheckShowBoardingPassCase> checkShowBoardingPassProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new GetBoardingPassStampCase_Factory(tripsRepoProvider, checkShowBoardingPassProvider, dispatchersProvider);
  }

  /**
   * Parameter order must match the constructor: repository, nested case, dispatchers.
   */
  public static GetBoardingPassStampCase newInstance(TripsRepo tripsRepo,
      CheckShowBoardingPassCase checkShowBoardingPassCase, CoroutinesDispatcherProvider dispatchers) {
    return new GetBoardingPassStampCase(tripsRepo, checkShowBoardingPassCase, dispatchers);
  }
}
