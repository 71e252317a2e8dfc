/*
 * Produces OrderOJDataSource objects that need an OrderApiService and an
 * OJPendingOrderResultMapper. Both come from providers held by the factory and are resolved only
 * when get() runs. get() hands them to newInstance, which calls the constructor. No scope is
 * recorded, so each call yields a new data source.
 */
package com.melrefen.airlines.data.repo.order;

import com.melrefen.airlines.api.OrderApiService;
import com.melrefen.airlines.data.mappers.OJPendingOrderResultMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderOJDataSource_Factory implements Factory<OrderOJDataSource> {
  private final Provider<OrderApiService> orderApiServiceProvider;

  private final Provider<OJPendingOrderResultMapper> ojPendingOrderResultMapperProvider;

  public OrderOJDataSource_Factory(Provider<OrderApiService> orderApiServiceProvider,
      Provider<OJPendingOrderResultMapper> ojPendingOrderResultMapperProvider) {
    this.orderApiServiceProvider = orderApiServiceProvider;
    this.ojPendingOrderResultMapperProvider = ojPendingOrderResultMapperProvider;
  }

  @Override
  public OrderOJDataSource get() {
    // The service provider is called before the mapper provider. If it throws, the mapper is never
    // requested.
    return newInstance(orderApiServiceProvider.get(), ojPendingOrderResultMapperProvider.get());
  }

  public static OrderOJDataSource_Factory create(
      Provider<OrderApiService> orderApiServiceProvider,
      Provider<OJPendingOrderResultMapper> ojPendingOrderResultMapperProvider) {
    return new OrderOJDataSource_Factory(orderApiServiceProvider, ojPendingOrderResultMapperProvider);
  }

  // This lets tests or hand-wired code supply the two dependencies directly. Neither argument is
  // checked for null before the constructor call.
  public static OrderOJDataSource newInstance(OrderApiService orderApiService,
      OJPendingOrderResultMapper ojPendingOrderResultMapper) {
    return new OrderOJDataSource(orderApiService, ojPendingOrderResultMapper);
  }
}
