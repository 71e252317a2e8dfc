/*
 * Dagger factory for FloorConfigCase, which takes no dependencies. create hands out one shared
 * factory held in InstanceHolder, while get and newInstance build a new FloorConfigCase on every
 * call.
 */
package com.melrefen.airlines.domain.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FloorConfigCase_Factory implements Factory<FloorConfigCase> {
  @Override
  public FloorConfigCase get() {
    return newInstance();
  }

  public static FloorConfigCase_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static FloorConfigCase newInstance() {
    return new FloorConfigCase();
  }

  /**
   * The nested holder class delays creating INSTANCE until the holder is first touched, normally
   * through create.
   */
  public static final class InstanceHolder {
    public static final FloorConfigCase_Factory INSTANCE = new FloorConfigCase_Factory();

    public static FloorConfigCase_Factory getInstance() {
      return INSTANCE;
    }
  }
}
