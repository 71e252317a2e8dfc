/*
 * Fills the orderRepo field of a PayOrderActivity: injectMembers takes an OrderRepo from the held
 * provider and passes it to the static injectOrderRepo, which assigns the field directly, so the
 * field must stay visible from this package.
 */
package com.melrefen.airlines.ui.order;

import com.melrefen.airlines.data.repo.order.OrderRepo;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PayOrderActivity_MembersInjector implements MembersInjector<PayOrderActivity> {
  private final Provider<OrderRepo> orderRepoProvider;

  public PayOrderActivity_MembersInjector(Provider<OrderRepo> orderRepoProvider) {
    this.orderRepoProvider = orderRepoProvider;
  }

  public static MembersInjector<PayOrderActivity> create(Provider<OrderRepo> orderRepoProvider) {
    return new PayOrderActivity_MembersInjector(orderRepoProvider);
  }

  @Override
  public void injectMembers(PayOrderActivity instance) {
    // The provider is asked on every call, so a second injection may assign a different repo
    // unless the provider is scoped.
    injectOrderRepo(instance, orderRepoProvider.get());
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.order.PayOrderActivity.orderRepo")
  public static void injectOrderRepo(PayOrderActivity instance, OrderRepo orderRepo) {
    instance.orderRepo = orderRepo;
  }
}
