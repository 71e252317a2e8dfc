/*
 * Supplies a PaymentStrategy built by PaymentModule.INSTANCE.provideWalletPayStrategy from a
 * QueryAvailableCase. Unlike the other strategy factories here, it needs no PayToPayCase. Each
 * get() reads the case from the stored provider, and the static provideWalletPayStrategy accepts a
 * ready value.
 */
package com.melrefen.airlines.ui.order.pay;

import com.melrefen.airlines.domain.pay.QueryAvailableCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentModule_ProvideWalletPayStrategyFactory implements Factory<PaymentStrategy> {
  private final Provider<QueryAvailableCase> queryAvailableCaseProvider;

  public PaymentModule_ProvideWalletPayStrategyFactory(
      Provider<QueryAvailableCase> queryAvailableCaseProvider) {
    this.queryAvailableCaseProvider = queryAvailableCaseProvider;
  }

  @Override
  public PaymentStrategy get() {
    return provideWalletPayStrategy(queryAvailableCaseProvider.get());
  }

  public static PaymentModule_ProvideWalletPayStrategyFactory create(
      Provider<QueryAvailableCase> queryAvailableCaseProvider) {
    return new PaymentModule_ProvideWalletPayStrategyFactory(queryAvailableCaseProvider);
  }

  public static PaymentStrategy provideWalletPayStrategy(QueryAvailableCase queryAvailableCase) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // injection never receives null.
    return Preconditions.checkNotNullFromProvides(PaymentModule.INSTANCE.provideWalletPayStrategy(queryAvailableCase));
  }
}
