/*
 * Gives Dagger a way to obtain EyeActivityItemMapper objects. The graph keeps the shared factory
 * from create() and calls get(), which builds a new mapper with no arguments each time.
 */
package com.melrefen.airlines.data.mappers.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class EyeActivityItemMapper_Factory implements Factory<EyeActivityItemMapper> {
  @Override
  public EyeActivityItemMapper get() {
    return newInstance();
  }

  public static EyeActivityItemMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static EyeActivityItemMapper newInstance() {
    return new EyeActivityItemMapper();
  }

  public static final class InstanceHolder {
    /**
     * Held in a nested class, so it is created only when create() first runs.
     */
    public static final EyeActivityItemMapper_Factory INSTANCE = new EyeActivityItemMapper_Factory();

    public static EyeActivityItemMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
