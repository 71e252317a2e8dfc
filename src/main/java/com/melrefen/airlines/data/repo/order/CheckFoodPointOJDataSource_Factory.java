/*
 * Builds CheckFoodPointOJDataSource objects by taking an OrderApiService from the held provider at
 * get() time and handing it to the data source constructor. No scope is recorded and no result is
 * kept, so each get() returns a new data source even when the provider returns the same service.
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
public final class CheckFoodPointOJDataSource_Factory implements Factory<CheckFoodPointOJDataSource> {
  private final Provider<OrderApiService> orderApiServiceProvider;

  public CheckFoodPointOJDataSource_Factory(Provider<OrderApiService> orderApiServiceProvider) {
    this.orderApiServiceProvider = orderApiServiceProvider;
  }

  @Override
  public CheckFoodPointOJDataSource get() {
    return newInstance(orderApiServiceProvider.get());
  }

  public static CheckFoodPointOJDataSource_Factory create(
      Provider<OrderApiService> orderApiServiceProvider) {
    return new CheckFoodPointOJDataSource_Factory(orderApiServiceProvider);
  }

  // Used when the caller already has the service, so no provider is involved; the argument goes to
  // the constructor unchecked.
  public static CheckFoodPointOJDataSource newInstance(OrderApiService orderApiService) {
    return new CheckFoodPointOJDataSource(orderApiService);
  }
}
