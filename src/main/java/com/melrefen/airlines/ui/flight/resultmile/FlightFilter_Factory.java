/*
 * Factory for FlightFilter, which has no dependencies. create returns one shared factory instance,
 * and each get builds a new FlightFilter.
 */
package com.melrefen.airlines.ui.flight.resultmile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlightFilter_Factory implements Factory<FlightFilter> {
  @Override
  public FlightFilter get() {
    return newInstance();
  }

  public static FlightFilter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FlightFilter newInstance() {
    return new FlightFilter();
  }

  /**
   * The holder class loads only on first use of create, which makes the shared instance lazy and
   * thread-safe through class initialization.
   */
  public static final class InstanceHolder {
    public static final FlightFilter_Factory INSTANCE = new FlightFilter_Factory();
  }
}
