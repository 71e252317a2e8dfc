/*
 * Supplies FlightSorter instances for Dagger. get and newInstance construct a new FlightSorter on
 * each call. create returns the one shared factory kept in InstanceHolder, which is built on first
 * access to that holder class.
 */
package com.melrefen.airlines.ui.flight.resultmile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FlightSorter_Factory implements Factory<FlightSorter> {
  @Override
  public FlightSorter get() {
    return newInstance();
  }

  public static FlightSorter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FlightSorter newInstance() {
    return new FlightSorter();
  }

  public static final class InstanceHolder {
    public static final FlightSorter_Factory INSTANCE = new FlightSorter_Factory();
  }
}
