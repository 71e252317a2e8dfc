/*
 * Supplies a PaymentStrategy by passing a PayToPayCase and an OTAPayToPayCase to
 * PaymentModule.INSTANCE.provideWeChatPayStrategy. get() reads both dependencies from stored
 * providers on each call and delegates to the static provideWeChatPayStrategy, which callers with
 * concrete values can use directly. The scope metadata is empty, so every get() goes back to the
 * module method.
 */
package com.melrefen.airlines.ui.order.pay;

import com.melrefen.airlines.domain.pay.OTAPayToPayCase;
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
public final class PaymentModule_ProvideWeChatPayStrategyFactory implements Factory<PaymentStrategy> {
  private final Provider<PayToPayCase> payToPayCaseProvider;

  private final Provider<OTAPayToPayCase> otaPayToPayCaseProvider;

  public PaymentModule_ProvideWeChatPayStrategyFactory(Provider<PayToPayCase> payToPayCaseProvider,
      Provider<OTAPayToPayCase> otaPayToPayCaseProvider) {
    this.payToPayCaseProvider = payToPayCaseProvider;
    this.otaPayToPayCaseProvider = otaPayToPayCaseProvider;
  }

  @Override
  public PaymentStrategy get() {
    // The PayToPayCase provider is queried first, because arguments are evaluated left to right.
    return provideWeChatPayStrategy(payToPayCaseProvider.get(), otaPayToPayCaseProvider.get());
  }

  public static PaymentModule_ProvideWeChatPayStrategyFactory create(
      Provider<PayToPayCase> payToPayCaseProvider,
      Provider<OTAPayToPayCase> otaPayToPayCaseProvider) {
    return new PaymentModule_ProvideWeChatPayStrategyFactory(payToPayCaseProvider, otaPayToPayCaseProvider);
  }

  public static PaymentStrategy provideWeChatPayStrategy(PayToPayCase payToPayCase,
      OTAPayToPayCase otaPayToPayCase) {
    // Throws a NullPointerException through checkNotNullFromProvides if the module method returns
    // null.
    return Preconditions.checkNotNullFromProvides(PaymentModule.INSTANCE.provideWeChatPayStrategy(payToPayCase, otaPayToPayCase));
  }
}
