/*
 * Builds GetBoardingPassCase objects for Dagger from the trips repository, a
 * CheckShowBoardingPassCase and coroutine dispatchers. The nested case arrives through its own
 * Provider, so each get() asks that provider for a value alongside the other two and hands all
 * three to newInstance. CheckShowBoardingPassCase_Factory in this package is one such provider;
 * since it declares no scope, it yields a new CheckShowBoardingPassCase on each call.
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
public final class GetBoardingPassCase_Factory implements Factory<GetBoardingPassCase> {
  private final Provider<TripsRepo> tripsRepoProvider;

  /**
   * This provider is only called in get(), so building this factory does not build a
   * CheckShowBoardingPassCase. One is obtained only when get() runs.
   */
  private final Provider<CheckShowBoardingPassCase> checkShowBoardingPassProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public GetBoardingPassCase_Factory(Provider<TripsRepo> tripsRepoProvider,
      Provider<CheckShowBoardingPassCase> checkShowBoardingPassProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.tripsRepoProvider = tripsRepoProvider;
    this.checkShowBoardingPassProvider = checkShowBoardingPassProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public GetBoardingPassCase get() {
    return newInstance(tripsRepoProvider.get(), checkShowBoardingPassProvider.get(), dispatchersProvider.get());
  }

  public static GetBoardingPassCase_Factory create(Provider<TripsRepo> tripsRepoProvider,
      Provider<CheckShowBoardingPassCase> checkShowBoardingPassProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new GetBoardingPassCase_Factory(tripsRepoProvider, checkShowBoardingPassProvider, dispatchersProvider);
  }

  public static GetBoardingPassCase newInstance(TripsRepo tripsRepo,
      CheckShowBoardingPassCase checkShowBoardingPassCase, CoroutinesDispatcherProvider dispatchers) {
    return new GetBoardingPassCase(tripsRepo, checkShowBoardingPassCase, dispatchers);
  }
}
