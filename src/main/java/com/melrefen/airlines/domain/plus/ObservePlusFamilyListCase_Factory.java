/*
 * Supplies ObservePlusFamilyListCase instances to Dagger by taking a PlusRepo from its Provider
 * and passing it to the case's constructor.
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
public final class ObservePlusFamilyListCase_Factory implements Factory<ObservePlusFamilyListCase> {
  private final Provider<PlusRepo> plusRepoProvider;

  public ObservePlusFamilyListCase_Factory(Provider<PlusRepo> plusRepoProvider) {
    this.plusRepoProvider = plusRepoProvider;
  }

  @Override
  public ObservePlusFamilyListCase get() {
    // Each call asks the provider again and builds a separate case, so nothing in this factory
    // makes two callers share one case.
    return newInstance(plusRepoProvider.get());
  }

  public static ObservePlusFamilyListCase_Factory create(Provider<PlusRepo> plusRepoProvider) {
    return new ObservePlusFamilyListCase_Factory(plusRepoProvider);
  }

  public static ObservePlusFamilyListCase newInstance(PlusRepo plusRepo) {
    return new ObservePlusFamilyListCase(plusRepo);
  }
}
