/*
 * Supplies Dagger with GetAndUpdateEstimatePointCase objects that combine another graph-provided
 * use case, GetEstimatePointCase, with a CoroutinesDispatcherProvider. create only stores the two
 * providers, get resolves them in constructor order and passes them to newInstance, and
 * newInstance calls the constructor. No scope is recorded, so each get builds a new instance
 * around whatever those two bindings return.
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
public final class GetAndUpdateEstimatePointCase_Factory implements Factory<GetAndUpdateEstimatePointCase> {
  /**
   * Supplies the inner estimate-point use case; building this case therefore also resolves that
   * use case and its own dependencies.
   */
  private final Provider<GetEstimatePointCase> getEstimatePointsProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public GetAndUpdateEstimatePointCase_Factory(
      Provider<GetEstimatePointCase> getEstimatePointsProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.getEstimatePointsProvider = getEstimatePointsProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public GetAndUpdateEstimatePointCase get() {
    // Resolves the nested use case first, then the dispatchers, on every call.
    return newInstance(getEstimatePointsProvider.get(), dispatchersProvider.get());
  }

  public static GetAndUpdateEstimatePointCase_Factory create(
      Provider<GetEstimatePointCase> getEstimatePointsProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new GetAndUpdateEstimatePointCase_Factory(getEstimatePointsProvider, dispatchersProvider);
  }

  public static GetAndUpdateEstimatePointCase newInstance(
      GetEstimatePointCase getEstimatePoints,
      CoroutinesDispatcherProvider dispatchers) {
    return new GetAndUpdateEstimatePointCase(getEstimatePoints, dispatchers);
  }
}
