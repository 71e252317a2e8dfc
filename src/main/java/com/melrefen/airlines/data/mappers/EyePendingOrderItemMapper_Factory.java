/*
 * Creates EyePendingOrderItemMapper objects, which need nothing injected. The factory holds no
 * fields, so create returns the one shared instance that InstanceHolder makes on first use.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EyePendingOrderItemMapper_Factory implements Factory<EyePendingOrderItemMapper> {
  @Override
  public EyePendingOrderItemMapper get() {
    // Every call constructs a new item mapper; this factory does no caching.
    return newInstance();
  }

  public static EyePendingOrderItemMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static EyePendingOrderItemMapper newInstance() {
    return new EyePendingOrderItemMapper();
  }

  /**
   * The holder class is initialised on its first use, so INSTANCE is built once and is visible to
   * every thread that calls create.
   */
  public static final class InstanceHolder {
    public static final EyePendingOrderItemMapper_Factory INSTANCE = new EyePendingOrderItemMapper_Factory();

    public static EyePendingOrderItemMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
