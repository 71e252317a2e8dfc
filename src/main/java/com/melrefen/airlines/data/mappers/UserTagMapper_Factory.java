/*
 * Supplies UserTagMapper objects to Dagger. create() always hands back the same factory, and each
 * get() or newInstance() call constructs a new mapper.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UserTagMapper_Factory implements Factory<UserTagMapper> {
  @Override
  public UserTagMapper get() {
    return newInstance();
  }

  public static UserTagMapper_Factory create() {
    return InstanceHolder.instance();
  }

  public static UserTagMapper newInstance() {
    return new UserTagMapper();
  }

  public static final class InstanceHolder {
    /**
     * This is a static final field, so it is set once during InstanceHolder initialization and
     * never reassigned.
     */
    public static final UserTagMapper_Factory INSTANCE = new UserTagMapper_Factory();

    public static UserTagMapper_Factory instance() {
      return INSTANCE;
    }
  }
}
