/*
 * Supplies FlightFilter objects, which take no dependencies. create() returns one shared factory
 * instance instead of a new factory.
 */
package com.melrefen.airlines.data.repo.flight;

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
    return InstanceHolder.getInstance();
  }

  public static FlightFilter newInstance() {
    return new FlightFilter();
  }

  /**
   * INSTANCE is created when InstanceHolder is first used, and the JVM runs that once. get() on
   * the shared factory still builds a new FlightFilter on every call.
   */
  public static final class InstanceHolder {
    public static final FlightFilter_Factory INSTANCE = new FlightFilter_Factory();

    public static FlightFilter_Factory getInstance() {
      return INSTANCE;
    }
  }
}
