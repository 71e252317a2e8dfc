/*
 * Supplies BaggageCase objects to Dagger through one shared, dependency-free factory. Each get()
 * returns a new BaggageCase.
 */
package com.melrefen.airlines.domain.book;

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
public final class BaggageCase_Factory implements Factory<BaggageCase> {
  @Override
  public BaggageCase get() {
    return newInstance();
  }

  public static BaggageCase_Factory create() {
    return InstanceHolder.instance();
  }

  public static BaggageCase newInstance() {
    return new BaggageCase();
  }

  // INSTANCE is set when this nested class is first loaded, so the factory is created lazily and
  // only once.
  public static final class InstanceHolder {
    public static final BaggageCase_Factory INSTANCE = new BaggageCase_Factory();

    public static BaggageCase_Factory instance() {
      return INSTANCE;
    }
  }
}
