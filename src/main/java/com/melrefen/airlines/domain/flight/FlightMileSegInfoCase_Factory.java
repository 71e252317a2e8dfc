/*
 * Supplies Dagger with FlightMileSegInfoCase objects that need no dependencies, so one shared
 * factory serves all requests while each get still builds a new instance.
 */
package com.melrefen.airlines.domain.flight;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlightMileSegInfoCase_Factory implements Factory<FlightMileSegInfoCase> {
  @Override
  public FlightMileSegInfoCase get() {
    return newInstance();
  }

  public static FlightMileSegInfoCase_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static FlightMileSegInfoCase newInstance() {
    return new FlightMileSegInfoCase();
  }

  /**
   * Nested holder class: the JVM creates INSTANCE only when getInstance is first used and runs
   * that initialization once, even under concurrent first calls.
   */
  public static final class InstanceHolder {
    public static final FlightMileSegInfoCase_Factory INSTANCE = new FlightMileSegInfoCase_Factory();

    public static FlightMileSegInfoCase_Factory getInstance() {
      return INSTANCE;
    }
  }
}
