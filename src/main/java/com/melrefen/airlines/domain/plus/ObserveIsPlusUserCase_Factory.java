/*
 * Supplies ObserveIsPlusUserCase instances to Dagger by taking a PlusRepo from its Provider at
 * each get() and passing it to the case's constructor.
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
public final class ObserveIsPlusUserCase_Factory implements Factory<ObserveIsPlusUserCase> {
  private final Provider<PlusRepo> plusRepoProvider;

  public ObserveIsPlusUserCase_Factory(Provider<PlusRepo> plusRepoProvider) {
    this.plusRepoProvider = plusRepoProvider;
  }

  @Override
  public ObserveIsPlusUserCase get() {
    return newInstance(plusRepoProvider.get());
  }

  public static ObserveIsPlusUserCase_Factory create(Provider<PlusRepo> plusRepoProvider) {
    return new ObserveIsPlusUserCase_Factory(plusRepoProvider);
  }

  /**
   * get() builds the case through this method. It keeps no reference to what it returns, so each
   * call yields a separate case.
   */
  public static ObserveIsPlusUserCase newInstance(PlusRepo plusRepo) {
    return new ObserveIsPlusUserCase(plusRepo);
  }
}
