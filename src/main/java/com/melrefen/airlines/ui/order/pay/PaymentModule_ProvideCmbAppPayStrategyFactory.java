/*
 * Supplies a PaymentStrategy by handing a PayToPayCase, taken from the stored provider on each
 * get(), to PaymentModule.INSTANCE.provideCmbAppPayStrategy. create() wraps the provider, and the
 * static provideCmbAppPayStrategy can be called directly with a ready value.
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
public final class PaymentModule_ProvideCmbAppPayStrategyFactory implements Factory<PaymentStrategy> {
  private final Provider<PayToPayCase> payToPayCaseProvider;

  public PaymentModule_ProvideCmbAppPayStrategyFactory(
      Provider<PayToPayCase> payToPayCaseProvider) {
    this.payToPayCaseProvider = payToPayCaseProvider;
  }

  @Override
  public PaymentStrategy get() {
    return provideCmbAppPayStrategy(payToPayCaseProvider.get());
  }

  public static PaymentModule_ProvideCmbAppPayStrategyFactory create(
      Provider<PayToPayCase> payToPayCaseProvider) {
    return new PaymentModule_ProvideCmbAppPayStrategyFactory(payToPayCaseProvider);
  }

  public static PaymentStrategy provideCmbAppPayStrategy(PayToPayCase payToPayCase) {
    // Throws a NullPointerException through checkNotNullFromProvides if the module method returns
    // null.
    return Preconditions.checkNotNullFromProvides(PaymentModule.INSTANCE.provideCmbAppPayStrategy(payToPayCase));
  }
}
