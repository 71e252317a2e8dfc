/*
 * Supplies EyeOrderRequestMapper objects from the no-argument constructor. With no dependencies to
 * hold, the factory is stateless, and create hands out the one instance kept in InstanceHolder.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EyeOrderRequestMapper_Factory implements Factory<EyeOrderRequestMapper> {
  @Override
  public EyeOrderRequestMapper get() {
    // No caching here: each get call returns a newly constructed mapper.
    return newInstance();
  }

  public static EyeOrderRequestMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static EyeOrderRequestMapper newInstance() {
    return new EyeOrderRequestMapper();
  }

  /**
   * Initialised by the JVM on first access, so INSTANCE is built once, when create first runs.
   */
  public static final class InstanceHolder {
    public static final EyeOrderRequestMapper_Factory INSTANCE = new EyeOrderRequestMapper_Factory();

    public static EyeOrderRequestMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
