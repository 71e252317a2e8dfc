/*
 * Supplies ObservePlusCardLoadFailedCase instances to Dagger; get() asks the stored Provider for a
 * PlusRepo and builds the case around it through newInstance.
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
public final class ObservePlusCardLoadFailedCase_Factory implements Factory<ObservePlusCardLoadFailedCase> {
  private final Provider<PlusRepo> plusRepoProvider;

  public ObservePlusCardLoadFailedCase_Factory(Provider<PlusRepo> plusRepoProvider) {
    this.plusRepoProvider = plusRepoProvider;
  }

  @Override
  public ObservePlusCardLoadFailedCase get() {
    // The empty ScopeMetadata declares no scope and the factory keeps no instance, so every call
    // builds a new case with the repo the provider has just returned.
    return newInstance(plusRepoProvider.get());
  }

  public static ObservePlusCardLoadFailedCase_Factory create(
      Provider<PlusRepo> plusRepoProvider) {
    return new ObservePlusCardLoadFailedCase_Factory(plusRepoProvider);
  }

  public static ObservePlusCardLoadFailedCase newInstance(PlusRepo plusRepo) {
    return new ObservePlusCardLoadFailedCase(plusRepo);
  }
}
