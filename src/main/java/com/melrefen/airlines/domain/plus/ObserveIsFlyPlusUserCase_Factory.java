/*
 * Supplies ObserveIsFlyPlusUserCase instances to Dagger by taking a PlusRepo from its Provider and
 * passing it to the case's single-argument constructor.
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
public final class ObserveIsFlyPlusUserCase_Factory implements Factory<ObserveIsFlyPlusUserCase> {
  private final Provider<PlusRepo> plusRepoProvider;

  public ObserveIsFlyPlusUserCase_Factory(Provider<PlusRepo> plusRepoProvider) {
    this.plusRepoProvider = plusRepoProvider;
  }

  @Override
  public ObserveIsFlyPlusUserCase get() {
    // The repo is requested again and a new case constructed on each call, so whether cases share
    // one repo depends only on what the provider returns.
    return newInstance(plusRepoProvider.get());
  }

  public static ObserveIsFlyPlusUserCase_Factory create(Provider<PlusRepo> plusRepoProvider) {
    return new ObserveIsFlyPlusUserCase_Factory(plusRepoProvider);
  }

  public static ObserveIsFlyPlusUserCase newInstance(PlusRepo plusRepo) {
    return new ObserveIsFlyPlusUserCase(plusRepo);
  }
}
