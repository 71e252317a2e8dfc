/*
 * Creates GetFamilyPassengerCase objects for Dagger, wiring in a FamilyPassengerRepo and a
 * CoroutinesDispatcherProvider. Providers for both are stored at construction and resolved only
 * when needed. Nothing is fetched until get() runs, and get() passes the two resolved values to
 * newInstance() to call the constructor.
 */
package com.melrefen.airlines.domain.passenger;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.repo.family.FamilyPassengerRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetFamilyPassengerCase_Factory implements Factory<GetFamilyPassengerCase> {
  private final Provider<FamilyPassengerRepo> familyPassengerRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public GetFamilyPassengerCase_Factory(
      Provider<FamilyPassengerRepo> familyPassengerRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.familyPassengerRepoProvider = familyPassengerRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetFamilyPassengerCase get() {
    // A fresh case is built on each call; whether cases share one repo and dispatcher depends on
    // how those providers are bound.
    return newInstance(familyPassengerRepoProvider.get(), dispatcherProvider.get());
  }

  public static GetFamilyPassengerCase_Factory create(
      Provider<FamilyPassengerRepo> familyPassengerRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new GetFamilyPassengerCase_Factory(familyPassengerRepoProvider, dispatcherProvider);
  }

  /**
   * Argument order matches the case's constructor: repo first, dispatcher second.
   */
  public static GetFamilyPassengerCase newInstance(FamilyPassengerRepo familyPassengerRepo,
      CoroutinesDispatcherProvider dispatcherProvider) {
    return new GetFamilyPassengerCase(familyPassengerRepo, dispatcherProvider);
  }
}
