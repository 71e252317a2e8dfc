/*
 * Creates EyePostWayMapper objects, which need no dependencies. The factory carries no fields, so
 * create returns the single instance held lazily in InstanceHolder.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EyePostWayMapper_Factory implements Factory<EyePostWayMapper> {
  @Override
  public EyePostWayMapper get() {
    // Each call builds a separate mapper; any sharing has to come from outside this factory.
    return newInstance();
  }

  public static EyePostWayMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static EyePostWayMapper newInstance() {
    return new EyePostWayMapper();
  }

  /**
   * INSTANCE is created once, when this holder is first initialised through getInstance.
   */
  public static final class InstanceHolder {
    public static final EyePostWayMapper_Factory INSTANCE = new EyePostWayMapper_Factory();

    public static EyePostWayMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
