/*
 * Produces GetFamilyPassengerListCase objects for Dagger. It is fed the general PassengerRepo
 * rather than the FamilyPassengerRepo that GetFamilyPassengerCase_Factory uses, plus a
 * CoroutinesDispatcherProvider. The two providers are held from construction, resolved in get()
 * and passed to newInstance(), which calls the constructor.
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
public final class GetFamilyPassengerListCase_Factory implements Factory<GetFamilyPassengerListCase> {
  private final Provider<PassengerRepo> passengerRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public GetFamilyPassengerListCase_Factory(Provider<PassengerRepo> passengerRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.passengerRepoProvider = passengerRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetFamilyPassengerListCase get() {
    return newInstance(passengerRepoProvider.get(), dispatcherProvider.get());
  }

  /**
   * Wraps the given providers without resolving them, so dependency lookup waits until get().
   */
  public static GetFamilyPassengerListCase_Factory create(
      Provider<PassengerRepo> passengerRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new GetFamilyPassengerListCase_Factory(passengerRepoProvider, dispatcherProvider);
  }

  public static GetFamilyPassengerListCase newInstance(PassengerRepo passengerRepo,
      CoroutinesDispatcherProvider dispatcherProvider) {
    return new GetFamilyPassengerListCase(passengerRepo, dispatcherProvider);
  }
}
