/*
 * Creates EyeGoFlightRequestMapper objects, which need no dependencies. The factory therefore
 * holds no fields, and one shared instance of it, kept in InstanceHolder, serves every caller of
 * create.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EyeGoFlightRequestMapper_Factory implements Factory<EyeGoFlightRequestMapper> {
  @Override
  public EyeGoFlightRequestMapper get() {
    // A new mapper is constructed on each call; nothing is cached between calls.
    return newInstance();
  }

  public static EyeGoFlightRequestMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static EyeGoFlightRequestMapper newInstance() {
    return new EyeGoFlightRequestMapper();
  }

  /**
   * INSTANCE is built when this nested class is first initialised, which happens on the first call
   * to create, not when the outer factory class loads.
   */
  public static final class InstanceHolder {
    public static final EyeGoFlightRequestMapper_Factory INSTANCE = new EyeGoFlightRequestMapper_Factory();

    public static EyeGoFlightRequestMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
