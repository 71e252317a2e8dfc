/*
 * Produces GetMorePricePointCase objects for injection from four providers: MorePriceRepo,
 * GetAndUpdateEstimatePointCase, MapPriceItemCase and a CoroutinesDispatcherProvider. Two of these
 * dependencies are themselves use cases. When mapPriceItemProvider is a MapPriceItemCase_Factory,
 * asking it for a value here builds a new MapPriceItemCase together with its own dependencies.
 * create stores the providers unresolved, and get resolves all four before calling newInstance.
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
public final class GetMorePricePointCase_Factory implements Factory<GetMorePricePointCase> {
  private final Provider<MorePriceRepo> morePriceRepoProvider;

  /**
   * This is a provider rather than a ready object, so the estimate-point use case is only obtained
   * when get runs.
   */
  private final Provider<GetAndUpdateEstimatePointCase> getAndUpdateEstimatePointProvider;

  private final Provider<MapPriceItemCase> mapPriceItemProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public GetMorePricePointCase_Factory(Provider<MorePriceRepo> morePriceRepoProvider,
      Provider<GetAndUpdateEstimatePointCase> getAndUpdateEstimatePointProvider,
      Provider<MapPriceItemCase> mapPriceItemProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.morePriceRepoProvider = morePriceRepoProvider;
    this.getAndUpdateEstimatePointProvider = getAndUpdateEstimatePointProvider;
    this.mapPriceItemProvider = mapPriceItemProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @SuppressWarnings("deprecation")
  @Override
  public GetMorePricePointCase get() {
    // Arguments follow the GetMorePricePointCase constructor: repo, estimate-point case,
    // price-item mapper, then dispatcher. All four types differ, so a misordered argument fails to
    // compile instead of wiring the wrong object.
    return newInstance(morePriceRepoProvider.get(), getAndUpdateEstimatePointProvider.get(), mapPriceItemProvider.get(), dispatcherProvider.get());
  }

  public static GetMorePricePointCase_Factory create(
      Provider<MorePriceRepo> morePriceRepoProvider,
      Provider<GetAndUpdateEstimatePointCase> getAndUpdateEstimatePointProvider,
      Provider<MapPriceItemCase> mapPriceItemProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new GetMorePricePointCase_Factory(morePriceRepoProvider, getAndUpdateEstimatePointProvider, mapPriceItemProvider, dispatcherProvider);
  }

  /**
   * This method bypasses the providers entirely; both get and outside callers construct through
   * here.
   */
  public static GetMorePricePointCase newInstance(MorePriceRepo morePriceRepo,
      GetAndUpdateEstimatePointCase getAndUpdateEstimatePointCase, MapPriceItemCase mapPriceItemCase,
      CoroutinesDispatcherProvider dispatcherProvider) {
    return new GetMorePricePointCase(morePriceRepo, getAndUpdateEstimatePointCase, mapPriceItemCase, dispatcherProvider);
  }
}
