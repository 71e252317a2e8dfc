/*
 * Supplies ChinaAlipayStrategy instances, pairing a PayToPayCase with an Android Context, both
 * taken from stored providers each time get() runs. create() builds the factory from providers,
 * and newInstance() constructs the strategy from concrete values. The scope metadata is empty, so
 * every get() call returns a fresh strategy.
 */
package com.melrefen.airlines.ui.order.pay;

import android.content.Context;

import com.melrefen.airlines.domain.pay.PayToPayCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ChinaAlipayStrategy_Factory implements Factory<ChinaAlipayStrategy> {
  private final Provider<PayToPayCase> payToPayCaseProvider;

  /**
   * The qualifier metadata on the class marks this Context as the application-qualified one, so
   * its lifetime is not tied to a single screen.
   */
  private final Provider<Context> contextProvider;

  public ChinaAlipayStrategy_Factory(Provider<PayToPayCase> payToPayCaseProvider,
      Provider<Context> contextProvider) {
    this.payToPayCaseProvider = payToPayCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChinaAlipayStrategy get() {
    return newInstance(payToPayCaseProvider.get(), contextProvider.get());
  }

  public static ChinaAlipayStrategy_Factory create(Provider<PayToPayCase> payToPayCaseProvider,
      Provider<Context> contextProvider) {
    return new ChinaAlipayStrategy_Factory(payToPayCaseProvider, contextProvider);
  }

  public static ChinaAlipayStrategy newInstance(PayToPayCase payToPayCase, Context context) {
    return new ChinaAlipayStrategy(payToPayCase, context);
  }
}
