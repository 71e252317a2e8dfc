/*
 * Makes VerifyConfigDataSource objects by taking an OrderApiService from the stored provider at
 * get() time and passing it to the constructor. No scope is recorded and nothing is kept between
 * calls, so each get() returns a new data source, even if the provider hands back one shared
 * service.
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
public final class VerifyConfigDataSource_Factory implements Factory<VerifyConfigDataSource> {
  private final Provider<OrderApiService> orderApiServiceProvider;

  public VerifyConfigDataSource_Factory(Provider<OrderApiService> orderApiServiceProvider) {
    this.orderApiServiceProvider = orderApiServiceProvider;
  }

  @Override
  public VerifyConfigDataSource get() {
    // A null provider given to the constructor is not caught until this line, where calling get()
    // on it throws a NullPointerException.
    return newInstance(orderApiServiceProvider.get());
  }

  public static VerifyConfigDataSource_Factory create(
      Provider<OrderApiService> orderApiServiceProvider) {
    return new VerifyConfigDataSource_Factory(orderApiServiceProvider);
  }

  public static VerifyConfigDataSource newInstance(OrderApiService orderApiService) {
    return new VerifyConfigDataSource(orderApiService);
  }
}
