/*
 * Builds CheckPaidBaggageCase objects for Dagger from an OrderRepo and a
 * CoroutinesDispatcherProvider. get() resolves both providers and hands the values to newInstance,
 * which holds the single constructor call. create wraps a pair of providers in a new factory.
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
public final class CheckPaidBaggageCase_Factory implements Factory<CheckPaidBaggageCase> {
  private final Provider<OrderRepo> orderRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public CheckPaidBaggageCase_Factory(Provider<OrderRepo> orderRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.orderRepoProvider = orderRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public CheckPaidBaggageCase get() {
    // Arguments are resolved in constructor order, repository first. Nothing is cached, so each
    // call yields a new case object.
    return newInstance(orderRepoProvider.get(), dispatchersProvider.get());
  }

  public static CheckPaidBaggageCase_Factory create(Provider<OrderRepo> orderRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new CheckPaidBaggageCase_Factory(orderRepoProvider, dispatchersProvider);
  }

  public static CheckPaidBaggageCase newInstance(OrderRepo orderRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new CheckPaidBaggageCase(orderRepo, dispatchers);
  }
}
