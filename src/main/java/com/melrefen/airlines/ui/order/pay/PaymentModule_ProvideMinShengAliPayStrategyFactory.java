/*
 * Supplies a PaymentStrategy from PaymentModule.INSTANCE.provideMinShengAliPayStrategy, which
 * takes no arguments, so the factory keeps no fields and one shared instance serves every caller.
 */
package com.melrefen.airlines.ui.order.pay;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentModule_ProvideMinShengAliPayStrategyFactory implements Factory<PaymentStrategy> {
  @Override
  public PaymentStrategy get() {
    return provideMinShengAliPayStrategy();
  }

  public static PaymentModule_ProvideMinShengAliPayStrategyFactory create() {
    return InstanceHolder.getInstance();
  }

  public static PaymentStrategy provideMinShengAliPayStrategy() {
    // Throws a NullPointerException through checkNotNullFromProvides if the module method returns
    // null.
    return Preconditions.checkNotNullFromProvides(PaymentModule.INSTANCE.provideMinShengAliPayStrategy());
  }

  /**
   * The shared factory is built when this holder class is first initialized, for example by
   * create().
   */
  public static final class InstanceHolder {
    public static final PaymentModule_ProvideMinShengAliPayStrategyFactory INSTANCE = new PaymentModule_ProvideMinShengAliPayStrategyFactory();

    public static PaymentModule_ProvideMinShengAliPayStrategyFactory getInstance() {
      return INSTANCE;
    }
  }
}
