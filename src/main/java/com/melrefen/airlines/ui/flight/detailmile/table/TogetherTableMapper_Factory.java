/*
 * Dagger factory for TogetherTableMapper, which takes no dependencies. The factory itself is one
 * shared object kept in InstanceHolder, while get builds a new mapper on each call.
 */
package com.melrefen.airlines.ui.flight.detailmile.table;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * 积分兑换 拼成列表 数据 Mapper
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TogetherTableMapper_Factory implements Factory<TogetherTableMapper> {
  @Override
  public TogetherTableMapper get() {
    // No scope is declared, so every call returns a fresh mapper rather than a cached one.
    return newInstance();
  }

  public static TogetherTableMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static TogetherTableMapper newInstance() {
    return new TogetherTableMapper();
  }

  /**
   * The nested holder class defers creating INSTANCE until the holder class is first used, and the
   * JVM initializes it only once.
   */
  public static final class InstanceHolder {
    public static final TogetherTableMapper_Factory INSTANCE = new TogetherTableMapper_Factory();

    public static TogetherTableMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
