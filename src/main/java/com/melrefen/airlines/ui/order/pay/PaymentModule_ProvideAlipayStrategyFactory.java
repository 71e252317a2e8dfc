/*
 * Supplies a PaymentStrategy by passing a PayToPayCase and an OTAPayToPayCase to
 * provideAlipayStrategy on the shared PaymentModule.INSTANCE. get() pulls both dependencies from
 * stored providers and forwards them to the static provideAlipayStrategy, which callers with ready
 * values can also use directly. The result is typed as PaymentStrategy rather than as a concrete
 * strategy class.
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
public final class PaymentModule_ProvideAlipayStrategyFactory implements Factory<PaymentStrategy> {
  private final Provider<PayToPayCase> payToPayCaseProvider;

  private final Provider<OTAPayToPayCase> otaPayToPayCaseProvider;

  public PaymentModule_ProvideAlipayStrategyFactory(Provider<PayToPayCase> payToPayCaseProvider,
      Provider<OTAPayToPayCase> otaPayToPayCaseProvider) {
    this.payToPayCaseProvider = payToPayCaseProvider;
    this.otaPayToPayCaseProvider = otaPayToPayCaseProvider;
  }

  @Override
  public PaymentStrategy get() {
    return provideAlipayStrategy(payToPayCaseProvider.get(), otaPayToPayCaseProvider.get());
  }

  public static PaymentModule_ProvideAlipayStrategyFactory create(
      Provider<PayToPayCase> payToPayCaseProvider,
      Provider<OTAPayToPayCase> otaPayToPayCaseProvider) {
    return new PaymentModule_ProvideAlipayStrategyFactory(payToPayCaseProvider, otaPayToPayCaseProvider);
  }

  public static PaymentStrategy provideAlipayStrategy(PayToPayCase payToPayCase,
      OTAPayToPayCase otaPayToPayCase) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null strategy is never handed to an injection site.
    return Preconditions.checkNotNullFromProvides(PaymentModule.INSTANCE.provideAlipayStrategy(payToPayCase, otaPayToPayCase));
  }
}
