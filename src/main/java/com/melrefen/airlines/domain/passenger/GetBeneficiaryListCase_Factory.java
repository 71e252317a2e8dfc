/*
 * Builds GetBeneficiaryListCase objects for Dagger from a PassengerRepo and a
 * CoroutinesDispatcherProvider. The factory keeps one Provider for each dependency and fetches
 * nothing when it is built. get() asks both providers for their values and hands them to
 * newInstance(), which calls the constructor. create() is the entry point for wiring code, while
 * newInstance() lets callers pass ready objects directly.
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
public final class GetBeneficiaryListCase_Factory implements Factory<GetBeneficiaryListCase> {
  private final Provider<PassengerRepo> passengerRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public GetBeneficiaryListCase_Factory(Provider<PassengerRepo> passengerRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.passengerRepoProvider = passengerRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetBeneficiaryListCase get() {
    // Both providers are queried on every call, repo first and then dispatcher, so each call makes
    // a new case.
    return newInstance(passengerRepoProvider.get(), dispatcherProvider.get());
  }

  public static GetBeneficiaryListCase_Factory create(Provider<PassengerRepo> passengerRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new GetBeneficiaryListCase_Factory(passengerRepoProvider, dispatcherProvider);
  }

  public static GetBeneficiaryListCase newInstance(PassengerRepo passengerRepo,
      CoroutinesDispatcherProvider dispatcherProvider) {
    return new GetBeneficiaryListCase(passengerRepo, dispatcherProvider);
  }
}
