/*
 * Supplies FetchPlusFamilyListCase instances to Dagger from two providers, one for PlusRepo and
 * one for CoroutinesDispatcherProvider. get() obtains both and passes them to newInstance, which
 * calls the case's two-argument constructor.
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
public final class FetchPlusFamilyListCase_Factory implements Factory<FetchPlusFamilyListCase> {
  private final Provider<PlusRepo> plusRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public FetchPlusFamilyListCase_Factory(Provider<PlusRepo> plusRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.plusRepoProvider = plusRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public FetchPlusFamilyListCase get() {
    // The arguments are evaluated left to right, repo first and then dispatchers, and this order
    // must match the parameters of newInstance and the constructor. Both providers are asked again
    // on each call, and a new case is built each time.
    return newInstance(plusRepoProvider.get(), dispatchersProvider.get());
  }

  public static FetchPlusFamilyListCase_Factory create(Provider<PlusRepo> plusRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new FetchPlusFamilyListCase_Factory(plusRepoProvider, dispatchersProvider);
  }

  public static FetchPlusFamilyListCase newInstance(PlusRepo plusRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new FetchPlusFamilyListCase(plusRepo, dispatchers);
  }
}
