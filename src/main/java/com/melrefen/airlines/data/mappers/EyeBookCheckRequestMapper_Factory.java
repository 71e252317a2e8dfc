/*
 * Produces EyeBookCheckRequestMapper objects for Dagger without needing any dependency: create
 * returns one stored factory and its get builds a new mapper through newInstance.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class EyeBookCheckRequestMapper_Factory implements Factory<EyeBookCheckRequestMapper> {
  @Override
  public EyeBookCheckRequestMapper get() {
    return newInstance();
  }

  public static EyeBookCheckRequestMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EyeBookCheckRequestMapper newInstance() {
    // Callable on its own to construct the mapper without going through a factory or component.
    return new EyeBookCheckRequestMapper();
  }

  public static final class InstanceHolder {
    public static final EyeBookCheckRequestMapper_Factory INSTANCE = new EyeBookCheckRequestMapper_Factory();

    public static EyeBookCheckRequestMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
