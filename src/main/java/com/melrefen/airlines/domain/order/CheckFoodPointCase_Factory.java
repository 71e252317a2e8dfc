/*
 * Supplies CheckFoodPointCase instances to Dagger by taking a CheckFoodPointRepo and a
 * CoroutinesDispatcherProvider from their providers and passing both to the case constructor. The
 * static create method builds the factory from providers. newInstance takes values that are
 * already resolved, so callers holding plain objects can skip the providers.
 */
package com.melrefen.airlines.domain.order;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.order.CheckFoodPointRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheckFoodPointCase_Factory implements Factory<CheckFoodPointCase> {
  private final Provider<CheckFoodPointRepo> checkFoodPointRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public CheckFoodPointCase_Factory(Provider<CheckFoodPointRepo> checkFoodPointRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.checkFoodPointRepoProvider = checkFoodPointRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public CheckFoodPointCase get() {
    // Both providers are asked again on every call and nothing is cached here, so each get()
    // returns a new CheckFoodPointCase.
    return newInstance(checkFoodPointRepoProvider.get(), dispatchersProvider.get());
  }

  public static CheckFoodPointCase_Factory create(
      Provider<CheckFoodPointRepo> checkFoodPointRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new CheckFoodPointCase_Factory(checkFoodPointRepoProvider, dispatchersProvider);
  }

  public static CheckFoodPointCase newInstance(CheckFoodPointRepo checkFoodPointRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new CheckFoodPointCase(checkFoodPointRepo, dispatchers);
  }
}
