/*
 * Supplies UserMapper objects to Dagger, and with no constructor arguments, a single factory from
 * InstanceHolder serves all create() calls.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The singleton scope is recorded only as metadata, and get() itself builds a new UserMapper each
 * time.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UserMapper_Factory implements Factory<UserMapper> {
  @Override
  public UserMapper get() {
    return newInstance();
  }

  public static UserMapper_Factory create() {
    return InstanceHolder.instance();
  }

  public static UserMapper newInstance() {
    return new UserMapper();
  }

  public static final class InstanceHolder {
    public static final UserMapper_Factory INSTANCE = new UserMapper_Factory();

    public static UserMapper_Factory instance() {
      return INSTANCE;
    }
  }
}
