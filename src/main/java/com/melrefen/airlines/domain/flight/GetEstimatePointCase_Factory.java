/*
 * Supplies Dagger with GetEstimatePointCase objects built from a MorePriceRepo and a
 * CoroutinesDispatcherProvider, both taken from unqualified bindings. create stores the providers,
 * get resolves them in constructor order and hands them to newInstance, and newInstance calls the
 * constructor. No scope is recorded, so each get builds a new instance.
 */
package com.melrefen.airlines.domain.flight;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.flight.MorePriceRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetEstimatePointCase_Factory implements Factory<GetEstimatePointCase> {
  private final Provider<MorePriceRepo> morePriceRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public GetEstimatePointCase_Factory(Provider<MorePriceRepo> morePriceRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.morePriceRepoProvider = morePriceRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public GetEstimatePointCase get() {
    // The repository is resolved before the dispatchers; an exception from either aborts
    // construction.
    return newInstance(morePriceRepoProvider.get(), dispatchersProvider.get());
  }

  public static GetEstimatePointCase_Factory create(
      Provider<MorePriceRepo> morePriceRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new GetEstimatePointCase_Factory(morePriceRepoProvider, dispatchersProvider);
  }

  public static GetEstimatePointCase newInstance(MorePriceRepo morePriceRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new GetEstimatePointCase(morePriceRepo, dispatchers);
  }
}
