/*
 * Builds OrderOtaDataSource objects from an OrderApiService that is taken from the held provider
 * each time get() is called. The factory records no scope and keeps no instance, so each get()
 * gives a new data source. create only wraps the public constructor.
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
public final class OrderOtaDataSource_Factory implements Factory<OrderOtaDataSource> {
  private final Provider<OrderApiService> orderApiServiceProvider;

  public OrderOtaDataSource_Factory(Provider<OrderApiService> orderApiServiceProvider) {
    this.orderApiServiceProvider = orderApiServiceProvider;
  }

  @Override
  public OrderOtaDataSource get() {
    // Because the lookup happens here, a provider that fails or returns null only has an effect at
    // get() time, not when the factory is built.
    return newInstance(orderApiServiceProvider.get());
  }

  public static OrderOtaDataSource_Factory create(
      Provider<OrderApiService> orderApiServiceProvider) {
    return new OrderOtaDataSource_Factory(orderApiServiceProvider);
  }

  public static OrderOtaDataSource newInstance(OrderApiService orderApiService) {
    return new OrderOtaDataSource(orderApiService);
  }
}
