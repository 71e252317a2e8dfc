/*
 * Creates OrderOtaRepo objects from an OrderOtaDataSource that is resolved from the held provider
 * inside get(). The scope annotation records Singleton, but get() itself still constructs a new
 * repo on every call. Any reuse of one repo has to come from whatever wraps this factory.
 */
package com.melrefen.airlines.data.repo.order;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderOtaRepo_Factory implements Factory<OrderOtaRepo> {
  private final Provider<OrderOtaDataSource> orderOtaDataSourceProvider;

  public OrderOtaRepo_Factory(Provider<OrderOtaDataSource> orderOtaDataSourceProvider) {
    this.orderOtaDataSourceProvider = orderOtaDataSourceProvider;
  }

  @Override
  public OrderOtaRepo get() {
    // This runs the data source provider and the repo constructor on every call. No instance is
    // stored in this class.
    return newInstance(orderOtaDataSourceProvider.get());
  }

  public static OrderOtaRepo_Factory create(
      Provider<OrderOtaDataSource> orderOtaDataSourceProvider) {
    return new OrderOtaRepo_Factory(orderOtaDataSourceProvider);
  }

  public static OrderOtaRepo newInstance(OrderOtaDataSource orderOtaDataSource) {
    return new OrderOtaRepo(orderOtaDataSource);
  }
}
