/*
 * Creates OrderDetailCase objects from an OrderRepo. The repository provider is resolved inside
 * get() and handed to newInstance, which performs the constructor call.
 */
package com.melrefen.airlines.domain.order;

import com.melrefen.airlines.data.repo.order.OrderRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OrderDetailCase_Factory implements Factory<OrderDetailCase> {
  private final Provider<OrderRepo> orderRepoProvider;

  public OrderDetailCase_Factory(Provider<OrderRepo> orderRepoProvider) {
    this.orderRepoProvider = orderRepoProvider;
  }

  @Override
  public OrderDetailCase get() {
    // The repository is fetched at call time, not when the factory is built, and a new case is
    // returned each time.
    return newInstance(orderRepoProvider.get());
  }

  public static OrderDetailCase_Factory create(Provider<OrderRepo> orderRepoProvider) {
    return new OrderDetailCase_Factory(orderRepoProvider);
  }

  public static OrderDetailCase newInstance(OrderRepo orderRepo) {
    return new OrderDetailCase(orderRepo);
  }
}
