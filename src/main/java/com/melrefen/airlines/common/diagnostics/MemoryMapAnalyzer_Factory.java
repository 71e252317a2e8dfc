/*
 * Dagger factory for MemoryMapAnalyzer, which needs no dependencies. create hands out one shared
 * factory, while get still builds a new analyzer each time.
 */
package com.melrefen.airlines.common.diagnostics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MemoryMapAnalyzer_Factory implements Factory<MemoryMapAnalyzer> {
  @Override
  public MemoryMapAnalyzer get() {
    return newInstance();
  }

  public static MemoryMapAnalyzer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MemoryMapAnalyzer newInstance() {
    return new MemoryMapAnalyzer();
  }

  // The holder class creates that shared factory only when create first touches it.
  public static final class InstanceHolder {
    public static final MemoryMapAnalyzer_Factory INSTANCE = new MemoryMapAnalyzer_Factory();
  }
}
