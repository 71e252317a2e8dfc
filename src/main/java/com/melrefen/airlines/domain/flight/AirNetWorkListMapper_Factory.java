/*
 * Provides AirNetWorkListMapper objects, which need no dependencies, so the factory holds no state
 * and one shared factory object serves every caller.
 */
package com.melrefen.airlines.domain.flight;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AirNetWorkListMapper_Factory implements Factory<AirNetWorkListMapper> {
  @Override
  public AirNetWorkListMapper get() {
    return newInstance();
  }

  public static AirNetWorkListMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static AirNetWorkListMapper newInstance() {
    return new AirNetWorkListMapper();
  }

  /**
   * The JVM initialises this holder class only when it is first touched, so INSTANCE is created
   * once, on the first create() call, and reused after that, while newInstance() still builds a
   * new mapper each time.
   */
  public static final class InstanceHolder {
    public static final AirNetWorkListMapper_Factory INSTANCE = new AirNetWorkListMapper_Factory();

    public static AirNetWorkListMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
