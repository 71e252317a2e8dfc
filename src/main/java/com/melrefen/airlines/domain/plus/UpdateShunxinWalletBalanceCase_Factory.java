/*
 * Builds UpdateShunxinWalletBalanceCase objects for Dagger by combining a PlusRepo and a
 * CoroutinesDispatcherProvider, each reached through its own Provider field. The static create
 * builds the factory, get() resolves both providers on every call, and the static newInstance
 * performs the actual construction.
 */
package com.melrefen.airlines.domain.plus;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.plus.PlusRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpdateShunxinWalletBalanceCase_Factory implements Factory<UpdateShunxinWalletBalanceCase> {
  private final Provider<PlusRepo> plusRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UpdateShunxinWalletBalanceCase_Factory(Provider<PlusRepo> plusRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.plusRepoProvider = plusRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * A fresh case is created per call; swapping the two arguments would not compile because their
   * types differ, and their order follows the case constructor, repo first.
   */
  @Override
  public UpdateShunxinWalletBalanceCase get() {
    return newInstance(plusRepoProvider.get(), dispatchersProvider.get());
  }

  public static UpdateShunxinWalletBalanceCase_Factory create(Provider<PlusRepo> plusRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UpdateShunxinWalletBalanceCase_Factory(plusRepoProvider, dispatchersProvider);
  }

  public static UpdateShunxinWalletBalanceCase newInstance(PlusRepo plusRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new UpdateShunxinWalletBalanceCase(plusRepo, dispatchers);
  }
}
