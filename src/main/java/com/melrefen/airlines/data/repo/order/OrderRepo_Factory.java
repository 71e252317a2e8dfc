/*
 * Assembles an OrderRepo from three providers: an OrderApiService plus OJ and Eye order data
 * sources. get() resolves all three and passes them through newInstance to the repo constructor.
 * Nothing is cached and no scope is recorded, so each call builds a new repo. The OJ data source
 * also needs an OrderApiService, so one get() can request a service through two separate paths.
 */
package com.melrefen.airlines.data.repo.order;

import com.melrefen.airlines.api.OrderApiService;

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
public final class OrderRepo_Factory implements Factory<OrderRepo> {
  private final Provider<OrderApiService> orderApiServiceProvider;

  private final Provider<OrderOJDataSource> orderOJDataSourceProvider;

  private final Provider<OrderEyeDataSource> orderEyeDataSourceProvider;

  public OrderRepo_Factory(Provider<OrderApiService> orderApiServiceProvider,
      Provider<OrderOJDataSource> orderOJDataSourceProvider,
      Provider<OrderEyeDataSource> orderEyeDataSourceProvider) {
    this.orderApiServiceProvider = orderApiServiceProvider;
    this.orderOJDataSourceProvider = orderOJDataSourceProvider;
    this.orderEyeDataSourceProvider = orderEyeDataSourceProvider;
  }

  @Override
  public OrderRepo get() {
    // Arguments are evaluated left to right: service, then OJ source, then Eye source. A failure
    // in an earlier provider means the later ones are never called.
    return newInstance(orderApiServiceProvider.get(), orderOJDataSourceProvider.get(), orderEyeDataSourceProvider.get());
  }

  public static OrderRepo_Factory create(Provider<OrderApiService> orderApiServiceProvider,
      Provider<OrderOJDataSource> orderOJDataSourceProvider,
      Provider<OrderEyeDataSource> orderEyeDataSourceProvider) {
    return new OrderRepo_Factory(orderApiServiceProvider, orderOJDataSourceProvider, orderEyeDataSourceProvider);
  }

  // Takes instances that are already built. The service given here is separate from whatever
  // service the OJ data source already holds.
  public static OrderRepo newInstance(OrderApiService orderApiService,
      OrderOJDataSource orderOJDataSource, OrderEyeDataSource orderEyeDataSource) {
    return new OrderRepo(orderApiService, orderOJDataSource, orderEyeDataSource);
  }
}
