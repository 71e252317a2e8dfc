/*
 * Creates UserTripInfoLocalDataSource objects, which need no dependencies, through one shared
 * factory held in InstanceHolder.
 */
package com.melrefen.airlines.data.repo.trips;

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
public final class UserTripInfoLocalDataSource_Factory implements Factory<UserTripInfoLocalDataSource> {
  @Override
  public UserTripInfoLocalDataSource get() {
    return newInstance();
  }

  // create() returns the shared factory rather than a new one. The factory has no state, yet get()
  // still creates a new UserTripInfoLocalDataSource on each call.
  public static UserTripInfoLocalDataSource_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static UserTripInfoLocalDataSource newInstance() {
    return new UserTripInfoLocalDataSource();
  }

  // The JVM initializes this holder class once, on its first access, so INSTANCE is created lazily
  // and every caller receives the same object.
  public static final class InstanceHolder {
    public static final UserTripInfoLocalDataSource_Factory INSTANCE = new UserTripInfoLocalDataSource_Factory();

    public static UserTripInfoLocalDataSource_Factory getInstance() {
      return INSTANCE;
    }
  }
}
