/*
 * Supplies Dagger with FlightSegInfoCase objects that need no arguments; one shared factory serves
 * all callers and each get builds a fresh instance.
 */
package com.melrefen.airlines.domain.flight;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlightSegInfoCase_Factory implements Factory<FlightSegInfoCase> {
  @Override
  public FlightSegInfoCase get() {
    return newInstance();
  }

  public static FlightSegInfoCase_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static FlightSegInfoCase newInstance() {
    return new FlightSegInfoCase();
  }

  /**
   * Holder class delays creating INSTANCE until getInstance is first called, with the JVM
   * guaranteeing one initialization across threads.
   */
  public static final class InstanceHolder {
    public static final FlightSegInfoCase_Factory INSTANCE = new FlightSegInfoCase_Factory();

    public static FlightSegInfoCase_Factory getInstance() {
      return INSTANCE;
    }
  }
}
