/*
 * Makes EyePointToCashMapper objects with the no-argument constructor. The factory has no state,
 * so a single instance of it, held in InstanceHolder, is returned by every create call.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EyePointToCashMapper_Factory implements Factory<EyePointToCashMapper> {
  @Override
  public EyePointToCashMapper get() {
    // A fresh mapper comes back from each call; nothing is kept between calls.
    return newInstance();
  }

  public static EyePointToCashMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static EyePointToCashMapper newInstance() {
    return new EyePointToCashMapper();
  }

  /**
   * Built on first access by the JVM's class initialisation, so create always sees the same
   * INSTANCE.
   */
  public static final class InstanceHolder {
    public static final EyePointToCashMapper_Factory INSTANCE = new EyePointToCashMapper_Factory();

    public static EyePointToCashMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
