/*
 * Supplies CheckPassengerTypeCase objects to Dagger, and they need no dependencies. create()
 * returns one shared factory, and each get() on it builds a fresh case through newInstance().
 */
package com.melrefen.airlines.domain.passenger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheckPassengerTypeCase_Factory implements Factory<CheckPassengerTypeCase> {
  @Override
  public CheckPassengerTypeCase get() {
    // Each call returns a new object; the factory itself holds no state, so one instance can serve
    // all callers.
    return newInstance();
  }

  public static CheckPassengerTypeCase_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static CheckPassengerTypeCase newInstance() {
    return new CheckPassengerTypeCase();
  }

  /**
   * INSTANCE is created when this holder class is first used, not when the factory class loads.
   */
  public static final class InstanceHolder {
    @SuppressWarnings("ReferenceEquality")
    public static final CheckPassengerTypeCase_Factory INSTANCE = new CheckPassengerTypeCase_Factory();

    public static CheckPassengerTypeCase_Factory getInstance() {
      return INSTANCE;
    }
  }
}
