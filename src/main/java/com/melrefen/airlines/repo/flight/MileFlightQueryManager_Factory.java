/*
 * Builds MileFlightQueryManager objects, which need no dependencies, so one stateless factory
 * instance is shared through a nested holder class.
 */
package com.melrefen.airlines.repo.flight;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is only recorded here; get() still constructs a new manager each time, so
 * single-instance behaviour must come from the code that wraps this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MileFlightQueryManager_Factory implements Factory<MileFlightQueryManager> {
  @Override
  public MileFlightQueryManager get() {
    return newInstance();
  }

  public static MileFlightQueryManager_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static MileFlightQueryManager newInstance() {
    return new MileFlightQueryManager();
  }

  public static final class InstanceHolder {
    private static final MileFlightQueryManager_Factory INSTANCE = new MileFlightQueryManager_Factory();

    private InstanceHolder() {}

    public static MileFlightQueryManager_Factory getInstance() {
      return INSTANCE;
    }
  }
}
