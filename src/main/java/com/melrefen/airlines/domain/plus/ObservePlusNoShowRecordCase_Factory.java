/*
 * Supplies ObservePlusNoShowRecordCase instances through Dagger's Factory interface, backed by a
 * Provider of PlusRepo; get() delegates to the static newInstance, which callers can also use
 * directly with a PlusRepo in hand.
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
public final class ObservePlusNoShowRecordCase_Factory implements Factory<ObservePlusNoShowRecordCase> {
  private final Provider<PlusRepo> plusRepoProvider;

  public ObservePlusNoShowRecordCase_Factory(Provider<PlusRepo> plusRepoProvider) {
    this.plusRepoProvider = plusRepoProvider;
  }

  /**
   * Resolves the provider only at call time, so the factory can exist before a PlusRepo is
   * requested; each call yields a new case object.
   */
  @Override
  public ObservePlusNoShowRecordCase get() {
    return newInstance(plusRepoProvider.get());
  }

  public static ObservePlusNoShowRecordCase_Factory create(Provider<PlusRepo> plusRepoProvider) {
    return new ObservePlusNoShowRecordCase_Factory(plusRepoProvider);
  }

  public static ObservePlusNoShowRecordCase newInstance(PlusRepo plusRepo) {
    return new ObservePlusNoShowRecordCase(plusRepo);
  }
}
