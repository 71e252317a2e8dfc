/*
 * Dagger-generated factory for HnaLogger with no dependencies. create() returns one factory held
 * lazily in InstanceHolder, while get() builds a new logger on each call.
 */
package com.melrefen.airlines.base.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HnaLogger_Factory implements Factory<HnaLogger> {
  @Override
  public HnaLogger get() {
    return newInstance();
  }

  public static HnaLogger_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HnaLogger newInstance() {
    return new HnaLogger();
  }

  private static final class InstanceHolder {
    private static final HnaLogger_Factory INSTANCE = new HnaLogger_Factory();
  }
}
