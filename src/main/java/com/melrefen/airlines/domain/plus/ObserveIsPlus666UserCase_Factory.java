/*
 * Supplies ObserveIsPlus666UserCase instances to Dagger, drawing a PlusRepo from the stored
 * Provider and constructing the case with it.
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
public final class ObserveIsPlus666UserCase_Factory implements Factory<ObserveIsPlus666UserCase> {
  /**
   * The repo is kept behind a provider, so it is not obtained when the factory is created, only
   * when get() runs, and again on every call.
   */
  private final Provider<PlusRepo> plusRepoProvider;

  public ObserveIsPlus666UserCase_Factory(Provider<PlusRepo> plusRepoProvider) {
    this.plusRepoProvider = plusRepoProvider;
  }

  @Override
  public ObserveIsPlus666UserCase get() {
    return newInstance(plusRepoProvider.get());
  }

  public static ObserveIsPlus666UserCase_Factory create(Provider<PlusRepo> plusRepoProvider) {
    return new ObserveIsPlus666UserCase_Factory(plusRepoProvider);
  }

  public static ObserveIsPlus666UserCase newInstance(PlusRepo plusRepo) {
    return new ObserveIsPlus666UserCase(plusRepo);
  }
}
