/*
 * Creates ObserveShunxinCardLoadFailedCase objects for Dagger: the constructor stores a Provider
 * of PlusRepo, get() asks that provider for a repo and hands it to newInstance, and the static
 * create is the usual way to obtain the factory.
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
public final class ObserveShunxinCardLoadFailedCase_Factory implements Factory<ObserveShunxinCardLoadFailedCase> {
  private final Provider<PlusRepo> plusRepoProvider;

  public ObserveShunxinCardLoadFailedCase_Factory(Provider<PlusRepo> plusRepoProvider) {
    this.plusRepoProvider = plusRepoProvider;
  }

  @Override
  public ObserveShunxinCardLoadFailedCase get() {
    return newInstance(plusRepoProvider.get());
  }

  public static ObserveShunxinCardLoadFailedCase_Factory create(
      Provider<PlusRepo> plusRepoProvider) {
    return new ObserveShunxinCardLoadFailedCase_Factory(plusRepoProvider);
  }

  /**
   * Plain constructor call with no provider involved, usable when a PlusRepo is already available.
   */
  public static ObserveShunxinCardLoadFailedCase newInstance(PlusRepo plusRepo) {
    return new ObserveShunxinCardLoadFailedCase(plusRepo);
  }
}
