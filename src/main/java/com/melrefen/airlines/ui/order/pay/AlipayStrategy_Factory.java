/*
 * Builds AlipayStrategy objects for injection, pulling a PayToPayCase and an OTAPayToPayCase from
 * the two stored providers on every get() call. create() wraps providers into a factory, while
 * newInstance() builds the strategy straight from ready values, so code that already holds the
 * dependencies can skip the provider lookup. The scope metadata is empty, so each get() yields a
 * new strategy rather than a shared one.
 */
package com.melrefen.airlines.ui.order.pay;

import com.melrefen.airlines.domain.pay.OTAPayToPayCase;
import com.melrefen.airlines.domain.pay.PayToPayCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AlipayStrategy_Factory implements Factory<AlipayStrategy> {
  private final Provider<PayToPayCase> payToPayCaseProvider;

  private final Provider<OTAPayToPayCase> otaPayToPayCaseProvider;

  public AlipayStrategy_Factory(Provider<PayToPayCase> payToPayCaseProvider,
      Provider<OTAPayToPayCase> otaPayToPayCaseProvider) {
    this.payToPayCaseProvider = payToPayCaseProvider;
    this.otaPayToPayCaseProvider = otaPayToPayCaseProvider;
  }

  @Override
  public AlipayStrategy get() {
    // Java evaluates arguments left to right, so the PayToPayCase provider is queried before the
    // OTA provider.
    return newInstance(payToPayCaseProvider.get(), otaPayToPayCaseProvider.get());
  }

  public static AlipayStrategy_Factory create(Provider<PayToPayCase> payToPayCaseProvider,
      Provider<OTAPayToPayCase> otaPayToPayCaseProvider) {
    return new AlipayStrategy_Factory(payToPayCaseProvider, otaPayToPayCaseProvider);
  }

  public static AlipayStrategy newInstance(PayToPayCase payToPayCase,
      OTAPayToPayCase otaPayToPayCase) {
    return new AlipayStrategy(payToPayCase, otaPayToPayCase);
  }
}
