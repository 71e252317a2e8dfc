/*
 * Supplies QueryAvailableDataSource objects to Dagger from an EyeApiService provider. get draws a
 * service from the provider each time it is called and builds the data source through newInstance,
 * and the factory keeps no other state.
 */
package com.melrefen.airlines.data.repo.pay;

import com.melrefen.airlines.api.eye.EyeApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Both metadata annotations are empty: the binding has no scope and its constructor argument
 * carries no qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class QueryAvailableDataSource_Factory implements Factory<QueryAvailableDataSource> {
  private final Provider<EyeApiService> eyeApiServiceProvider;

  public QueryAvailableDataSource_Factory(Provider<EyeApiService> eyeApiServiceProvider) {
    this.eyeApiServiceProvider = eyeApiServiceProvider;
  }

  @Override
  public QueryAvailableDataSource get() {
    return newInstance(eyeApiServiceProvider.get());
  }

  public static QueryAvailableDataSource_Factory create(
      Provider<EyeApiService> eyeApiServiceProvider) {
    return new QueryAvailableDataSource_Factory(eyeApiServiceProvider);
  }

  public static QueryAvailableDataSource newInstance(EyeApiService eyeApiService) {
    return new QueryAvailableDataSource(eyeApiService);
  }
}
