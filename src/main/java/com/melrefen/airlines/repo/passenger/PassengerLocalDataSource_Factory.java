/*
 * Dagger factory for PassengerLocalDataSource, which needs no dependencies. One shared factory
 * instance serves every caller, while each get still builds a new data source.
 */
package com.melrefen.airlines.repo.passenger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PassengerLocalDataSource_Factory implements Factory<PassengerLocalDataSource> {
  @Override
  public PassengerLocalDataSource get() {
    return newInstance();
  }

  public static PassengerLocalDataSource_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static PassengerLocalDataSource newInstance() {
    return new PassengerLocalDataSource();
  }

  /**
   * The JVM initialises INSTANCE once, when create first touches this holder class, with no
   * explicit locking.
   */
  public static final class InstanceHolder {
    private static final PassengerLocalDataSource_Factory INSTANCE = new PassengerLocalDataSource_Factory();

    private InstanceHolder() {}

    public static PassengerLocalDataSource_Factory getInstance() {
      return INSTANCE;
    }
  }
}
