/*
 * Creates FlightAvailableActivityRequestMapper objects, which need no dependencies. Because the
 * factory holds no fields, one instance of it, made lazily inside InstanceHolder, is returned by
 * every create call.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlightAvailableActivityRequestMapper_Factory implements Factory<FlightAvailableActivityRequestMapper> {
  @Override
  public FlightAvailableActivityRequestMapper get() {
    // Goes through newInstance, so each call builds a new mapper exactly as a direct caller of
    // newInstance would.
    return newInstance();
  }

  public static FlightAvailableActivityRequestMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static FlightAvailableActivityRequestMapper newInstance() {
    return new FlightAvailableActivityRequestMapper();
  }

  /**
   * The JVM initialises this nested class only when getInstance is first called, so INSTANCE is
   * created once and then reused.
   */
  public static final class InstanceHolder {
    public static final FlightAvailableActivityRequestMapper_Factory INSTANCE = new FlightAvailableActivityRequestMapper_Factory();

    public static FlightAvailableActivityRequestMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
