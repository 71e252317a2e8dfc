/*
 * Produces MinShengUnionPayStrategy objects from a PayToPayCase and a GeneralPayCase, each
 * obtained from its stored provider on every get() call. create() builds the factory from
 * providers, and newInstance() constructs the strategy from values the caller already holds. The
 * scope metadata is empty, so no instance is cached between calls.
 */
package com.melrefen.airlines.ui.order.pay;

import com.melrefen.airlines.domain.pay.GeneralPayCase;
import com.melrefen.airlines.domain.pay.PayToPayCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MinShengUnionPayStrategy_Factory implements Factory<MinShengUnionPayStrategy> {
  private final Provider<PayToPayCase> payToPayCaseProvider;

  private final Provider<GeneralPayCase> generalPayCaseProvider;

  public MinShengUnionPayStrategy_Factory(Provider<PayToPayCase> payToPayCaseProvider,
      Provider<GeneralPayCase> generalPayCaseProvider) {
    this.payToPayCaseProvider = payToPayCaseProvider;
    this.generalPayCaseProvider = generalPayCaseProvider;
  }

  @Override
  public MinShengUnionPayStrategy get() {
    // The PayToPayCase provider is called before the GeneralPayCase provider, because arguments
    // are evaluated left to right.
    return newInstance(payToPayCaseProvider.get(), generalPayCaseProvider.get());
  }

  public static MinShengUnionPayStrategy_Factory create(Provider<PayToPayCase> payToPayCaseProvider,
      Provider<GeneralPayCase> generalPayCaseProvider) {
    return new MinShengUnionPayStrategy_Factory(payToPayCaseProvider, generalPayCaseProvider);
  }

  public static MinShengUnionPayStrategy newInstance(PayToPayCase payToPayCase,
      GeneralPayCase generalPayCase) {
    return new MinShengUnionPayStrategy(payToPayCase, generalPayCase);
  }
}
