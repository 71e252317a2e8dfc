/*
 * Supplies PlusLocalDataSource objects to Dagger, and since there are no dependencies one shared
 * factory serves every caller.
 */
package com.melrefen.airlines.data.repo.plus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is only recorded here, and get itself still builds a new object on each
 * call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PlusLocalDataSource_Factory implements Factory<PlusLocalDataSource> {
  @Override
  public PlusLocalDataSource get() {
    return newInstance();
  }

  public static PlusLocalDataSource_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static PlusLocalDataSource newInstance() {
    return new PlusLocalDataSource();
  }

  /**
   * The JVM initialises this holder on first use from create, so the single factory is created
   * lazily and thread-safely.
   */
  public static final class InstanceHolder {
    public static final PlusLocalDataSource_Factory INSTANCE = new PlusLocalDataSource_Factory();

    public static PlusLocalDataSource_Factory getInstance() {
      return INSTANCE;
    }
  }
}
