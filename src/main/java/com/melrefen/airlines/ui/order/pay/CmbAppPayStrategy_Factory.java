/*
 * Produces CmbAppPayStrategy objects whose only dependency is a PayToPayCase, fetched from the
 * stored provider on each get(). create() wraps a provider, newInstance() builds from a ready
 * value, and because the scope metadata is empty, each get() returns a new strategy.
 */
package com.melrefen.airlines.ui.order.pay;

import com.melrefen.airlines.domain.pay.PayToPayCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CmbAppPayStrategy_Factory implements Factory<CmbAppPayStrategy> {
  private final Provider<PayToPayCase> payToPayCaseProvider;

  public CmbAppPayStrategy_Factory(Provider<PayToPayCase> payToPayCaseProvider) {
    this.payToPayCaseProvider = payToPayCaseProvider;
  }

  @Override
  public CmbAppPayStrategy get() {
    return newInstance(payToPayCaseProvider.get());
  }

  public static CmbAppPayStrategy_Factory create(Provider<PayToPayCase> payToPayCaseProvider) {
    return new CmbAppPayStrategy_Factory(payToPayCaseProvider);
  }

  public static CmbAppPayStrategy newInstance(PayToPayCase payToPayCase) {
    return new CmbAppPayStrategy(payToPayCase);
  }
}
