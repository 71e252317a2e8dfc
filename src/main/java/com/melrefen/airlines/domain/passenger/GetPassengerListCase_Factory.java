/*
 * Builds GetPassengerListCase objects for Dagger from a PassengerRepo and a
 * CoroutinesDispatcherProvider. The constructor or create() captures one Provider per dependency.
 * get() resolves both and forwards them to newInstance(), which calls the case's constructor.
 */
package com.melrefen.airlines.domain.passenger;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.repo.passenger.PassengerRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetPassengerListCase_Factory implements Factory<GetPassengerListCase> {
  /**
   * Resolved on every get(), so each case receives whatever instance the binding supplies at that
   * moment.
   */
  private final Provider<PassengerRepo> passengerRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public GetPassengerListCase_Factory(Provider<PassengerRepo> passengerRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.passengerRepoProvider = passengerRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetPassengerListCase get() {
    return newInstance(passengerRepoProvider.get(), dispatcherProvider.get());
  }

  public static GetPassengerListCase_Factory create(
      Provider<PassengerRepo> passengerRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new GetPassengerListCase_Factory(passengerRepoProvider, dispatcherProvider);
  }

  /**
   * Lets a caller that already holds a repo and a dispatcher build the case without any providers.
   */
  public static GetPassengerListCase newInstance(PassengerRepo passengerRepo,
      CoroutinesDispatcherProvider dispatcherProvider) {
    return new GetPassengerListCase(passengerRepo, dispatcherProvider);
  }
}
