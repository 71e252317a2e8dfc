/*
 * Dagger factory for TogetherTitleMapper, which takes no dependencies. A single factory object
 * lives in InstanceHolder, while get builds a new mapper on each call.
 */
package com.melrefen.airlines.ui.flight.detailmile.table;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * 积分兑换 table 表头数据
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TogetherTitleMapper_Factory implements Factory<TogetherTitleMapper> {
  @Override
  public TogetherTitleMapper get() {
    // No scope is declared, so every call returns a new mapper.
    return newInstance();
  }

  public static TogetherTitleMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static TogetherTitleMapper newInstance() {
    return new TogetherTitleMapper();
  }

  public static final class InstanceHolder {
    /**
     * Initialized once by the JVM when InstanceHolder is first touched, so create always hands
     * back this same factory.
     */
    public static final TogetherTitleMapper_Factory INSTANCE = new TogetherTitleMapper_Factory();

    public static TogetherTitleMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
