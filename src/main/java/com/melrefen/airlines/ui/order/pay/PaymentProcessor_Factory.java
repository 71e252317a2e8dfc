/*
 * Builds a PaymentProcessor from the set of PaymentStrategy objects that the stored provider
 * yields when get() runs. create() wraps the provider and newInstance() takes a ready set, which
 * this factory passes on without filtering or copying.
 */
package com.melrefen.airlines.ui.order.pay;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Set;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentProcessor_Factory implements Factory<PaymentProcessor> {
  private final Provider<Set<PaymentStrategy>> strategiesProvider;

  public PaymentProcessor_Factory(Provider<Set<PaymentStrategy>> strategiesProvider) {
    this.strategiesProvider = strategiesProvider;
  }

  @Override
  public PaymentProcessor get() {
    // Each get() asks the provider again, so the processor receives whatever set the provider
    // supplies at that moment.
    return newInstance(strategiesProvider.get());
  }

  public static PaymentProcessor_Factory create(
      Provider<Set<PaymentStrategy>> strategiesProvider) {
    return new PaymentProcessor_Factory(strategiesProvider);
  }

  public static PaymentProcessor newInstance(Set<PaymentStrategy> strategies) {
    return new PaymentProcessor(strategies);
  }
}
