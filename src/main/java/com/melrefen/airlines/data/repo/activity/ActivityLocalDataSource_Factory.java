/*
 * Supplies ActivityLocalDataSource objects, which need no constructor arguments. get() builds a
 * new one on each call, and the class keeps no instance despite the singleton scope it records.
 */
package com.melrefen.airlines.data.repo.activity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ActivityLocalDataSource_Factory implements Factory<ActivityLocalDataSource> {
  @Override
  public ActivityLocalDataSource get() {
    return newInstance();
  }

  public static ActivityLocalDataSource_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static ActivityLocalDataSource newInstance() {
    return new ActivityLocalDataSource();
  }

  /**
   * The JVM initializes this holder, and so INSTANCE, on first access, which gives one shared
   * stateless factory without locking.
   */
  public static final class InstanceHolder {
    public static final ActivityLocalDataSource_Factory INSTANCE = new ActivityLocalDataSource_Factory();

    public static ActivityLocalDataSource_Factory getInstance() {
      return INSTANCE;
    }
  }
}
