/*
 * Dagger Factory for ObserveShunxinWalletBalanceCase: create stores a Provider of PlusRepo, and
 * each get() draws a repo from it and builds the case through the static newInstance, the one
 * place in this class that invokes the case constructor.
 */
package com.melrefen.airlines.domain.plus;

import com.melrefen.airlines.data.repo.plus.PlusRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ObserveShunxinWalletBalanceCase_Factory implements Factory<ObserveShunxinWalletBalanceCase> {
  private final Provider<PlusRepo> plusRepoProvider;

  public ObserveShunxinWalletBalanceCase_Factory(Provider<PlusRepo> plusRepoProvider) {
    this.plusRepoProvider = plusRepoProvider;
  }

  /**
   * Not cached: two calls give two distinct case objects, even if the provider hands back the same
   * repo both times.
   */
  @Override
  public ObserveShunxinWalletBalanceCase get() {
    return newInstance(plusRepoProvider.get());
  }

  public static ObserveShunxinWalletBalanceCase_Factory create(
      Provider<PlusRepo> plusRepoProvider) {
    return new ObserveShunxinWalletBalanceCase_Factory(plusRepoProvider);
  }

  public static ObserveShunxinWalletBalanceCase newInstance(PlusRepo plusRepo) {
    return new ObserveShunxinWalletBalanceCase(plusRepo);
  }
}
