/*
 * Makes UpdatePassengerCase objects for Dagger from a PassengerRepo and a
 * CoroutinesDispatcherProvider. It has the same shape as the other two-dependency factories here.
 * The providers are captured by the constructor or create() and resolved in get(), and the
 * resolved values go to newInstance(), which calls the constructor.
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
public final class UpdatePassengerCase_Factory implements Factory<UpdatePassengerCase> {
  private final Provider<PassengerRepo> passengerRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public UpdatePassengerCase_Factory(Provider<PassengerRepo> passengerRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.passengerRepoProvider = passengerRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UpdatePassengerCase get() {
    // Nothing is cached: a second get() builds a second case and queries both providers again.
    return newInstance(passengerRepoProvider.get(), dispatcherProvider.get());
  }

  public static UpdatePassengerCase_Factory create(Provider<PassengerRepo> passengerRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new UpdatePassengerCase_Factory(passengerRepoProvider, dispatcherProvider);
  }

  public static UpdatePassengerCase newInstance(PassengerRepo passengerRepo,
      CoroutinesDispatcherProvider dispatcherProvider) {
    return new UpdatePassengerCase(passengerRepo, dispatcherProvider);
  }
}
