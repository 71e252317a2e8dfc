/*
 * Dagger factory for LocationStore, which takes no dependencies. One factory object serves every
 * caller, and each get calls the no-argument constructor. The component, not this factory, applies
 * the Singleton scope recorded on it.
 */
package com.melrefen.airlines.repo.location;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LocationStore_Factory implements Factory<LocationStore> {
  @Override
  public LocationStore get() {
    return newInstance();
  }

  public static LocationStore_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocationStore newInstance() {
    return new LocationStore();
  }

  // The JVM initialises this holder only when create first reads INSTANCE, which gives a single,
  // lazily made factory without locking.
  public static final class InstanceHolder {
    private static final LocationStore_Factory INSTANCE = new LocationStore_Factory();

    private InstanceHolder() {
    }
  }
}
