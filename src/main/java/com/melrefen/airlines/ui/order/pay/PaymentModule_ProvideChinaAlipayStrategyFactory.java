/*
 * Supplies a PaymentStrategy through PaymentModule.INSTANCE.provideChinaAlipayStrategy, feeding it
 * a PayToPayCase and an application-qualified Context. Each get() reads both from stored providers
 * and delegates to the static provideChinaAlipayStrategy, which also accepts ready values.
 * create() only wraps the providers, and the empty scope metadata means nothing is cached.
 */
package com.melrefen.airlines.ui.order.pay;

import android.content.Context;

import com.melrefen.airlines.domain.pay.PayToPayCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PaymentModule_ProvideChinaAlipayStrategyFactory implements Factory<PaymentStrategy> {
  private final Provider<PayToPayCase> payToPayCaseProvider;

  /**
   * The qualifier metadata on the class ties this provider to the application Context binding.
   */
  private final Provider<Context> contextProvider;

  public PaymentModule_ProvideChinaAlipayStrategyFactory(
      Provider<PayToPayCase> payToPayCaseProvider, Provider<Context> contextProvider) {
    this.payToPayCaseProvider = payToPayCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentStrategy get() {
    return provideChinaAlipayStrategy(payToPayCaseProvider.get(), contextProvider.get());
  }

  public static PaymentModule_ProvideChinaAlipayStrategyFactory create(
      Provider<PayToPayCase> payToPayCaseProvider, Provider<Context> contextProvider) {
    return new PaymentModule_ProvideChinaAlipayStrategyFactory(payToPayCaseProvider, contextProvider);
  }

  public static PaymentStrategy provideChinaAlipayStrategy(PayToPayCase payToPayCase,
      Context context) {
    // A null result from the module method makes checkNotNullFromProvides throw a
    // NullPointerException instead of returning.
    return Preconditions.checkNotNullFromProvides(PaymentModule.INSTANCE.provideChinaAlipayStrategy(payToPayCase, context));
  }
}
