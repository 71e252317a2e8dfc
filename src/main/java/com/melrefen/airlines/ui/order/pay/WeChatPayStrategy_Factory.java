/*
 * Creates WeChatPayStrategy objects for Dagger from two use cases, a PayToPayCase and an
 * OTAPayToPayCase, each held as a provider. Every get resolves both providers and passes them to
 * newInstance, so each call builds a fresh strategy. The static create and newInstance serve
 * callers that want the factory, or a strategy, without going through get.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WeChatPayStrategy_Factory implements Factory<WeChatPayStrategy> {
  private final Provider<PayToPayCase> payToPayCaseProvider;

  private final Provider<OTAPayToPayCase> otaPayToPayCaseProvider;

  public WeChatPayStrategy_Factory(Provider<PayToPayCase> payToPayCaseProvider,
      Provider<OTAPayToPayCase> otaPayToPayCaseProvider) {
    this.payToPayCaseProvider = payToPayCaseProvider;
    this.otaPayToPayCaseProvider = otaPayToPayCaseProvider;
  }

  @Override
  public WeChatPayStrategy get() {
    // The payToPayCase provider is resolved before the otaPayToPayCase one, matching the parameter
    // order of newInstance and of the WeChatPayStrategy constructor.
    return newInstance(payToPayCaseProvider.get(), otaPayToPayCaseProvider.get());
  }

  public static WeChatPayStrategy_Factory create(Provider<PayToPayCase> payToPayCaseProvider,
      Provider<OTAPayToPayCase> otaPayToPayCaseProvider) {
    return new WeChatPayStrategy_Factory(payToPayCaseProvider, otaPayToPayCaseProvider);
  }

  public static WeChatPayStrategy newInstance(PayToPayCase payToPayCase,
      OTAPayToPayCase otaPayToPayCase) {
    return new WeChatPayStrategy(payToPayCase, otaPayToPayCase);
  }
}
