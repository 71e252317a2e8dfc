/*
 * Builds CheckPaidMealCase objects from an OrderRepo and a CoroutinesDispatcherProvider along the
 * same path as the baggage check factory: get() resolves both providers, newInstance calls the
 * constructor, and create wraps the providers.
 */
package com.melrefen.airlines.domain.order;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.order.OrderRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheckPaidMealCase_Factory implements Factory<CheckPaidMealCase> {
  private final Provider<OrderRepo> orderRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public CheckPaidMealCase_Factory(Provider<OrderRepo> orderRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.orderRepoProvider = orderRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public CheckPaidMealCase get() {
    // A new CheckPaidMealCase is made on each call, since this factory stores neither the
    // providers' results nor the case.
    return newInstance(orderRepoProvider.get(), dispatchersProvider.get());
  }

  public static CheckPaidMealCase_Factory create(Provider<OrderRepo> orderRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new CheckPaidMealCase_Factory(orderRepoProvider, dispatchersProvider);
  }

  public static CheckPaidMealCase newInstance(OrderRepo orderRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new CheckPaidMealCase(orderRepo, dispatchers);
  }
}
