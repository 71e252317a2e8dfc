/*
 * Supplies a PaymentStrategy by passing a PayToPayCase, fetched from the stored provider on every
 * get(), to PaymentModule.INSTANCE.provideUnionPayStrategy. create() wraps the provider, and the
 * static provideUnionPayStrategy can also be called with a ready value.
 */
package com.melrefen.airlines.ui.order.pay;

import com.melrefen.airlines.domain.pay.PayToPayCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentModule_ProvideUnionPayStrategyFactory implements Factory<PaymentStrategy> {
  private final Provider<PayToPayCase> payToPayCaseProvider;

  public PaymentModule_ProvideUnionPayStrategyFactory(
      Provider<PayToPayCase> payToPayCaseProvider) {
    this.payToPayCaseProvider = payToPayCaseProvider;
  }

  @Override
  public PaymentStrategy get() {
    return provideUnionPayStrategy(payToPayCaseProvider.get());
  }

  public static PaymentModule_ProvideUnionPayStrategyFactory create(
      Provider<PayToPayCase> payToPayCaseProvider) {
    return new PaymentModule_ProvideUnionPayStrategyFactory(payToPayCaseProvider);
  }

  public static PaymentStrategy provideUnionPayStrategy(PayToPayCase payToPayCase) {
    // A null result from the module method makes checkNotNullFromProvides throw a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(PaymentModule.INSTANCE.provideUnionPayStrategy(payToPayCase));
  }
}
