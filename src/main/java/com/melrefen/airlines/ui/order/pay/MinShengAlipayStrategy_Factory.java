/*
 * Creates MinShengAlipayStrategy objects, which take no dependencies, so the factory holds no
 * state and one shared factory instance can serve every caller.
 */
package com.melrefen.airlines.ui.order.pay;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MinShengAlipayStrategy_Factory implements Factory<MinShengAlipayStrategy> {
  @Override
  public MinShengAlipayStrategy get() {
    return newInstance();
  }

  public static MinShengAlipayStrategy_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static MinShengAlipayStrategy newInstance() {
    return new MinShengAlipayStrategy();
  }

  /**
   * INSTANCE is created when this holder class is first initialized, for example by create(); the
   * factory is shared, but each get() on it still builds a new strategy.
   */
  public static final class InstanceHolder {
    public static final MinShengAlipayStrategy_Factory INSTANCE = new MinShengAlipayStrategy_Factory();

    public static MinShengAlipayStrategy_Factory getInstance() {
      return INSTANCE;
    }
  }
}
