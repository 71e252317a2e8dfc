/*
 * Dagger Factory for ObserveShunxinPlusCardCase that keeps a Provider of PlusRepo and turns it
 * into a fresh case object on every get() call.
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
public final class ObserveShunxinPlusCardCase_Factory implements Factory<ObserveShunxinPlusCardCase> {
  /**
   * Held for the factory's lifetime and queried once per get() call.
   */
  private final Provider<PlusRepo> plusRepoProvider;

  public ObserveShunxinPlusCardCase_Factory(Provider<PlusRepo> plusRepoProvider) {
    this.plusRepoProvider = plusRepoProvider;
  }

  @Override
  public ObserveShunxinPlusCardCase get() {
    return newInstance(plusRepoProvider.get());
  }

  /**
   * Wraps the given provider without calling it, so no PlusRepo is requested until get() runs.
   */
  public static ObserveShunxinPlusCardCase_Factory create(Provider<PlusRepo> plusRepoProvider) {
    return new ObserveShunxinPlusCardCase_Factory(plusRepoProvider);
  }

  public static ObserveShunxinPlusCardCase newInstance(PlusRepo plusRepo) {
    return new ObserveShunxinPlusCardCase(plusRepo);
  }
}
