/*
 * Supplies a PaymentStrategy by passing a PayToPayCase and a GeneralPayCase to
 * PaymentModule.INSTANCE.provideMinShengCupPayStrategy. get() pulls both from stored providers
 * each time and forwards them to the static provideMinShengCupPayStrategy, which callers that
 * already hold both cases can use directly. The scope metadata is empty, so every get() calls the
 * module method again.
 */
package com.melrefen.airlines.ui.order.pay;

import com.melrefen.airlines.domain.pay.GeneralPayCase;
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
public final class PaymentModule_ProvideMinShengCupPayStrategyFactory implements Factory<PaymentStrategy> {
  private final Provider<PayToPayCase> payToPayCaseProvider;

  private final Provider<GeneralPayCase> generalPayCaseProvider;

  public PaymentModule_ProvideMinShengCupPayStrategyFactory(
      Provider<PayToPayCase> payToPayCaseProvider, Provider<GeneralPayCase> generalPayCaseProvider) {
    this.payToPayCaseProvider = payToPayCaseProvider;
    this.generalPayCaseProvider = generalPayCaseProvider;
  }

  @Override
  public PaymentStrategy get() {
    // Arguments are evaluated left to right, so the PayToPayCase provider is called before the
    // GeneralPayCase provider.
    return provideMinShengCupPayStrategy(payToPayCaseProvider.get(), generalPayCaseProvider.get());
  }

  public static PaymentModule_ProvideMinShengCupPayStrategyFactory create(
      Provider<PayToPayCase> payToPayCaseProvider, Provider<GeneralPayCase> generalPayCaseProvider) {
    return new PaymentModule_ProvideMinShengCupPayStrategyFactory(payToPayCaseProvider, generalPayCaseProvider);
  }

  public static PaymentStrategy provideMinShengCupPayStrategy(PayToPayCase payToPayCase,
      GeneralPayCase generalPayCase) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // and no strategy is returned.
    return Preconditions.checkNotNullFromProvides(PaymentModule.INSTANCE.provideMinShengCupPayStrategy(payToPayCase, generalPayCase));
  }
}
