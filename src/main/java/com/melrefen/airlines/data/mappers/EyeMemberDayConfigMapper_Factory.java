/*
 * Produces EyeMemberDayConfigMapper objects through the no-argument constructor. The factory keeps
 * no state, so create always returns the single instance held by InstanceHolder rather than
 * allocating a new factory.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EyeMemberDayConfigMapper_Factory implements Factory<EyeMemberDayConfigMapper> {
  @Override
  public EyeMemberDayConfigMapper get() {
    // Each get returns a fresh mapper; whether it is shared is decided by whoever holds this
    // factory.
    return newInstance();
  }

  public static EyeMemberDayConfigMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static EyeMemberDayConfigMapper newInstance() {
    return new EyeMemberDayConfigMapper();
  }

  /**
   * The JVM initialises this holder class once, on its first use, so every call to create sees the
   * same INSTANCE.
   */
  public static final class InstanceHolder {
    public static final EyeMemberDayConfigMapper_Factory INSTANCE = new EyeMemberDayConfigMapper_Factory();

    public static EyeMemberDayConfigMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
