/*
 * Creates GetPendingOrderCase objects for Dagger. Its only dependency is an OrderRepo, which is
 * taken from the injected provider on each get() call and passed to the constructor through
 * newInstance.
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
public final class GetPendingOrderCase_Factory implements Factory<GetPendingOrderCase> {
  private final Provider<OrderRepo> orderRepoProvider;

  public GetPendingOrderCase_Factory(Provider<OrderRepo> orderRepoProvider) {
    this.orderRepoProvider = orderRepoProvider;
  }

  @Override
  public GetPendingOrderCase get() {
    // The scope metadata above is empty, so this factory keeps nothing and returns a new case
    // every time.
    return newInstance(orderRepoProvider.get());
  }

  public static GetPendingOrderCase_Factory create(Provider<OrderRepo> orderRepoProvider) {
    return new GetPendingOrderCase_Factory(orderRepoProvider);
  }

  public static GetPendingOrderCase newInstance(OrderRepo orderRepo) {
    return new GetPendingOrderCase(orderRepo);
  }
}
