/*
 * Supplies a PaymentStrategy from PaymentModule.INSTANCE.provideECNYStrategy, given a PayToPayCase
 * and an application-qualified Context. get() reads both from stored providers each time and
 * forwards to the static provideECNYStrategy, which callers holding concrete values can use
 * directly. The scope metadata is empty, so each get() goes back to the module method.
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
public final class PaymentModule_ProvideECNYStrategyFactory implements Factory<PaymentStrategy> {
  private final Provider<PayToPayCase> payToPayCaseProvider;

  /**
   * The qualifier metadata on the class names the application Context, so this provider supplies
   * that binding.
   */
  private final Provider<Context> contextProvider;

  public PaymentModule_ProvideECNYStrategyFactory(Provider<PayToPayCase> payToPayCaseProvider,
      Provider<Context> contextProvider) {
    this.payToPayCaseProvider = payToPayCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentStrategy get() {
    return provideECNYStrategy(payToPayCaseProvider.get(), contextProvider.get());
  }

  public static PaymentModule_ProvideECNYStrategyFactory create(
      Provider<PayToPayCase> payToPayCaseProvider, Provider<Context> contextProvider) {
    return new PaymentModule_ProvideECNYStrategyFactory(payToPayCaseProvider, contextProvider);
  }

  public static PaymentStrategy provideECNYStrategy(PayToPayCase payToPayCase, Context context) {
    // checkNotNullFromProvides turns a null result from the module method into a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(PaymentModule.INSTANCE.provideECNYStrategy(payToPayCase, context));
  }
}
