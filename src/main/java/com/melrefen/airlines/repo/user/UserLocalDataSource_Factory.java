/*
 * Supplies UserLocalDataSource objects, which take no dependencies. create hands out one shared
 * factory held in InstanceHolder and built on first use, while get still constructs a new data
 * source on every call.
 */
package com.melrefen.airlines.repo.user;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserLocalDataSource_Factory implements Factory<UserLocalDataSource> {
  @Override
  public UserLocalDataSource get() {
    return newInstance();
  }

  public static UserLocalDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserLocalDataSource newInstance() {
    return new UserLocalDataSource();
  }

  private static final class InstanceHolder {
    private static final UserLocalDataSource_Factory INSTANCE = new UserLocalDataSource_Factory();
  }
}
