/*
 * Supplies DelayFlightStore, which takes no dependencies, so one shared factory serves every
 * caller while each get() still constructs a new store.
 */
package com.melrefen.airlines.data.repo.trips;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DelayFlightStore_Factory implements Factory<DelayFlightStore> {
  @Override
  public DelayFlightStore get() {
    return newInstance();
  }

  public static DelayFlightStore_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static DelayFlightStore newInstance() {
    return new DelayFlightStore();
  }

  /**
   * The nested holder is initialized by the JVM on first access, which creates the single factory
   * once without explicit locking.
   */
  public static final class InstanceHolder {
    public static final DelayFlightStore_Factory INSTANCE = new DelayFlightStore_Factory();

    public static DelayFlightStore_Factory getInstance() {
      return INSTANCE;
    }
  }
}
