/*
 * Supplies PendingOrderObservable objects built from an OrderRepo. get() resolves the repository
 * provider, newInstance performs the single constructor call, and create wraps a provider in a new
 * factory.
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
public final class PendingOrderObservable_Factory implements Factory<PendingOrderObservable> {
  private final Provider<OrderRepo> orderRepoProvider;

  public PendingOrderObservable_Factory(Provider<OrderRepo> orderRepoProvider) {
    this.orderRepoProvider = orderRepoProvider;
  }

  @Override
  public PendingOrderObservable get() {
    // A new PendingOrderObservable comes back on each call. Callers that need one shared instance
    // must keep it themselves or rely on component scoping.
    return newInstance(orderRepoProvider.get());
  }

  public static PendingOrderObservable_Factory create(Provider<OrderRepo> orderRepoProvider) {
    return new PendingOrderObservable_Factory(orderRepoProvider);
  }

  public static PendingOrderObservable newInstance(OrderRepo orderRepo) {
    return new PendingOrderObservable(orderRepo);
  }
}
