/*
 * Dagger factory for WaterFallSort, which has no dependencies: create hands out one shared
 * factory, and every get call builds a fresh WaterFallSort through newInstance.
 */
package com.melrefen.airlines.ui.home.waterfall;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WaterFallSort_Factory implements Factory<WaterFallSort> {
  @Override
  public WaterFallSort get() {
    return newInstance();
  }

  public static WaterFallSort_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static WaterFallSort newInstance() {
    return new WaterFallSort();
  }

  /**
   * The holder class defers creating the shared factory until create first touches it.
   */
  public static final class InstanceHolder {
    public static final WaterFallSort_Factory INSTANCE = new WaterFallSort_Factory();

    public static WaterFallSort_Factory getInstance() {
      return INSTANCE;
    }
  }
}
