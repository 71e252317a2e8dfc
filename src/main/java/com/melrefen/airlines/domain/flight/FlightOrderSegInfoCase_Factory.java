/*
 * Supplies Dagger with FlightOrderSegInfoCase objects that take no constructor arguments,
 * returning a fresh instance from each get while sharing one factory.
 */
package com.melrefen.airlines.domain.flight;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlightOrderSegInfoCase_Factory implements Factory<FlightOrderSegInfoCase> {
  @Override
  public FlightOrderSegInfoCase get() {
    return newInstance();
  }

  public static FlightOrderSegInfoCase_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static FlightOrderSegInfoCase newInstance() {
    return new FlightOrderSegInfoCase();
  }

  /**
   * Lazy holder: INSTANCE is built on first use of getInstance, and the JVM's class initialization
   * makes that happen exactly once across threads.
   */
  public static final class InstanceHolder {
    public static final FlightOrderSegInfoCase_Factory INSTANCE = new FlightOrderSegInfoCase_Factory();

    public static FlightOrderSegInfoCase_Factory getInstance() {
      return INSTANCE;
    }
  }
}
