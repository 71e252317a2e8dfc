/*
 * Builds UnionPayStrategy instances for Dagger. Each get call pulls a PayToPayCase from the stored
 * provider and hands it to newInstance, so every request yields a new strategy. The static create
 * and newInstance let other wiring code build the factory, or a strategy directly, without going
 * through get.
 */
package com.melrefen.airlines.ui.order.pay;

import com.melrefen.airlines.domain.pay.PayToPayCase;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UnionPayStrategy_Factory implements Factory<UnionPayStrategy> {
  // Queried once per get call; nothing from it is cached in this factory.
  private final Provider<PayToPayCase> payToPayCaseProvider;

  public UnionPayStrategy_Factory(Provider<PayToPayCase> payToPayCaseProvider) {
    this.payToPayCaseProvider = payToPayCaseProvider;
  }

  @Override
  public UnionPayStrategy get() {
    return newInstance(payToPayCaseProvider.get());
  }

  public static UnionPayStrategy_Factory create(Provider<PayToPayCase> payToPayCaseProvider) {
    return new UnionPayStrategy_Factory(payToPayCaseProvider);
  }

  public static UnionPayStrategy newInstance(PayToPayCase payToPayCase) {
    return new UnionPayStrategy(payToPayCase);
  }
}
