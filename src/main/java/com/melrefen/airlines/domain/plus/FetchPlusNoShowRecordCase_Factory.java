/*
 * Supplies FetchPlusNoShowRecordCase instances to Dagger by combining a PlusRepo and a
 * CoroutinesDispatcherProvider, each from its own provider, in the case's two-argument
 * constructor.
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
public final class FetchPlusNoShowRecordCase_Factory implements Factory<FetchPlusNoShowRecordCase> {
  private final Provider<PlusRepo> plusRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  /**
   * Both providers are stored as given and read only later in get(), so creating the factory
   * obtains neither dependency.
   */
  public FetchPlusNoShowRecordCase_Factory(Provider<PlusRepo> plusRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.plusRepoProvider = plusRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public FetchPlusNoShowRecordCase get() {
    // Each call asks both providers again, repo before dispatchers to match the order of
    // newInstance's parameters, and returns a newly built case.
    return newInstance(plusRepoProvider.get(), dispatchersProvider.get());
  }

  public static FetchPlusNoShowRecordCase_Factory create(Provider<PlusRepo> plusRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new FetchPlusNoShowRecordCase_Factory(plusRepoProvider, dispatchersProvider);
  }

  public static FetchPlusNoShowRecordCase newInstance(PlusRepo plusRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new FetchPlusNoShowRecordCase(plusRepo, dispatchers);
  }
}
