/*
 * Builds BaggageCaseV2 objects for Dagger. The use case takes no dependencies, so one shared
 * factory serves every caller, and each get() returns a new BaggageCaseV2.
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
public final class BaggageCaseV2_Factory implements Factory<BaggageCaseV2> {
  @Override
  public BaggageCaseV2 get() {
    return newInstance();
  }

  public static BaggageCaseV2_Factory create() {
    return InstanceHolder.instance();
  }

  public static BaggageCaseV2 newInstance() {
    return new BaggageCaseV2();
  }

  // This is the holder idiom: INSTANCE is created the first time this class is used, and the JVM
  // does that once and thread-safely.
  public static final class InstanceHolder {
    public static final BaggageCaseV2_Factory INSTANCE = new BaggageCaseV2_Factory();

    public static BaggageCaseV2_Factory instance() {
      return INSTANCE;
    }
  }
}
