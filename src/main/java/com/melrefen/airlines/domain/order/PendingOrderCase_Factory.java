/*
 * Creates PendingOrderCase objects for Dagger. The OrderRepo is taken from its provider when get()
 * runs and passed to the constructor through newInstance.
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
public final class PendingOrderCase_Factory implements Factory<PendingOrderCase> {
  private final Provider<OrderRepo> orderRepoProvider;

  public PendingOrderCase_Factory(Provider<OrderRepo> orderRepoProvider) {
    this.orderRepoProvider = orderRepoProvider;
  }

  @Override
  public PendingOrderCase get() {
    // The metadata declares no scope and the factory stores no case, so each call builds a new
    // PendingOrderCase with whatever OrderRepo the provider returns.
    return newInstance(orderRepoProvider.get());
  }

  public static PendingOrderCase_Factory create(Provider<OrderRepo> orderRepoProvider) {
    return new PendingOrderCase_Factory(orderRepoProvider);
  }

  public static PendingOrderCase newInstance(OrderRepo orderRepo) {
    return new PendingOrderCase(orderRepo);
  }
}
