/*
 * Hands out UniAppRuntimeCoordinator objects through a factory that needs no dependencies, so one
 * shared factory instance serves every caller of create(). get() still constructs a new
 * coordinator on each call; the singleton scope in the metadata is not enforced in this class.
 */
package com.melrefen.airlines.mp;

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
public final class UniAppRuntimeCoordinator_Factory implements Factory<UniAppRuntimeCoordinator> {
  @Override
  public UniAppRuntimeCoordinator get() {
    return newInstance();
  }

  public static UniAppRuntimeCoordinator_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static UniAppRuntimeCoordinator newInstance() {
    return new UniAppRuntimeCoordinator();
  }

  // The JVM initializes this nested class once, on first use from create(), so INSTANCE is set up
  // lazily and thread-safely.
  public static final class InstanceHolder {
    public static final UniAppRuntimeCoordinator_Factory INSTANCE = new UniAppRuntimeCoordinator_Factory();

    public static UniAppRuntimeCoordinator_Factory getInstance() {
      return INSTANCE;
    }
  }
}
