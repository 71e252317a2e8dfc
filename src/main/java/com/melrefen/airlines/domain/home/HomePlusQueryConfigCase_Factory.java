/*
 * Dagger factory for HomePlusQueryConfigCase, which needs no dependencies, so create returns one
 * shared factory instead of allocating a new one.
 */
package com.melrefen.airlines.domain.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomePlusQueryConfigCase_Factory implements Factory<HomePlusQueryConfigCase> {
  @Override
  public HomePlusQueryConfigCase get() {
    // Each get builds a fresh HomePlusQueryConfigCase, because only the factory is shared and not
    // the case.
    return newInstance();
  }

  public static HomePlusQueryConfigCase_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static HomePlusQueryConfigCase newInstance() {
    return new HomePlusQueryConfigCase();
  }

  public static final class InstanceHolder {
    public static final HomePlusQueryConfigCase_Factory INSTANCE = new HomePlusQueryConfigCase_Factory();

    public static HomePlusQueryConfigCase_Factory getInstance() {
      return INSTANCE;
    }
  }
}
