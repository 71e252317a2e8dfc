/*
 * Supplies FlightSorter objects, which take no dependencies. create() returns one shared factory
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
public final class FlightSorter_Factory implements Factory<FlightSorter> {
  @Override
  public FlightSorter get() {
    return newInstance();
  }

  public static FlightSorter_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static FlightSorter newInstance() {
    return new FlightSorter();
  }

  /**
   * INSTANCE is created when InstanceHolder is first used, and the JVM runs that once. get() on
   * the shared factory still builds a new FlightSorter on every call.
   */
  public static final class InstanceHolder {
    public static final FlightSorter_Factory INSTANCE = new FlightSorter_Factory();

    public static FlightSorter_Factory getInstance() {
      return INSTANCE;
    }
  }
}
