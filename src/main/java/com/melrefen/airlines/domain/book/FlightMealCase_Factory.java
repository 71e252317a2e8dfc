/*
 * Supplies FlightMealCase objects to Dagger's dependency graph. get() and newInstance() each build
 * a fresh FlightMealCase with no arguments, while create() returns the one factory held by
 * InstanceHolder.
 */
package com.melrefen.airlines.domain.book;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlightMealCase_Factory implements Factory<FlightMealCase> {
  @Override
  public FlightMealCase get() {
    return newInstance();
  }

  public static FlightMealCase_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static FlightMealCase newInstance() {
    return new FlightMealCase();
  }

  public static final class InstanceHolder {
    /**
     * Built once, when InstanceHolder is first used, so every create() call returns this same
     * factory.
     */
    public static final FlightMealCase_Factory INSTANCE = new FlightMealCase_Factory();

    public static FlightMealCase_Factory getInstance() {
      return INSTANCE;
    }
  }
}
