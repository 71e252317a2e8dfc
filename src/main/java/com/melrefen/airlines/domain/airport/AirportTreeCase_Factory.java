/*
 * Supplies dependency-free AirportTreeCase objects for Dagger. create() always returns the one
 * shared factory from InstanceHolder, yet each get() constructs a new case.
 */
package com.melrefen.airlines.domain.airport;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AirportTreeCase_Factory implements Factory<AirportTreeCase> {
  @Override
  public AirportTreeCase get() {
    return newInstance();
  }

  public static AirportTreeCase_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static AirportTreeCase newInstance() {
    return new AirportTreeCase();
  }

  // The JVM initializes this holder on first access, so INSTANCE is created once, lazily.
  public static final class InstanceHolder {
    public static final AirportTreeCase_Factory INSTANCE = new AirportTreeCase_Factory();

    public static AirportTreeCase_Factory getInstance() {
      return INSTANCE;
    }
  }
}
