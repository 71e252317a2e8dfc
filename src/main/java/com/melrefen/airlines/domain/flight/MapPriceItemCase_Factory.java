/*
 * Supplies MapPriceItemCase objects for injection from a CoroutinesDispatcherProvider and a
 * GetBaggageTipCase. This factory can itself be the provider GetMorePricePointCase_Factory pulls
 * from, so its get may run as part of building that use case. create stores the providers
 * unresolved, and get resolves them and constructs a new instance each call.
 */
package com.melrefen.airlines.domain.flight;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MapPriceItemCase_Factory implements Factory<MapPriceItemCase> {
  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  private final Provider<GetBaggageTipCase> getBaggageTipCaseProvider;

  public MapPriceItemCase_Factory(Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<GetBaggageTipCase> getBaggageTipCaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.getBaggageTipCaseProvider = getBaggageTipCaseProvider;
  }

  @SuppressWarnings("deprecation")
  @Override
  public MapPriceItemCase get() {
    // The dispatcher comes first here and the baggage tip case second, matching the
    // MapPriceItemCase constructor rather than the repo-first order of the neighbouring factories.
    return newInstance(dispatcherProvider.get(), getBaggageTipCaseProvider.get());
  }

  public static MapPriceItemCase_Factory create(
      Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<GetBaggageTipCase> getBaggageTipCaseProvider) {
    return new MapPriceItemCase_Factory(dispatcherProvider, getBaggageTipCaseProvider);
  }

  public static MapPriceItemCase newInstance(CoroutinesDispatcherProvider dispatcherProvider,
      GetBaggageTipCase getBaggageTipCase) {
    return new MapPriceItemCase(dispatcherProvider, getBaggageTipCase);
  }
}
