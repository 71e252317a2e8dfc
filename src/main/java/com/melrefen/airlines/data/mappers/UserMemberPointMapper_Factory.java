/*
 * Supplies UserMemberPointMapper objects to Dagger through one shared, dependency-free factory
 * reached via create().
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UserMemberPointMapper_Factory implements Factory<UserMemberPointMapper> {
  @Override
  public UserMemberPointMapper get() {
    // Returns a new mapper per call, leaving the recorded singleton scope to whatever calls this
    // factory.
    return newInstance();
  }

  public static UserMemberPointMapper_Factory create() {
    return InstanceHolder.instance();
  }

  public static UserMemberPointMapper newInstance() {
    return new UserMemberPointMapper();
  }

  /**
   * Holds the shared factory and creates it only on first use.
   */
  public static final class InstanceHolder {
    public static final UserMemberPointMapper_Factory INSTANCE = new UserMemberPointMapper_Factory();

    public static UserMemberPointMapper_Factory instance() {
      return INSTANCE;
    }
  }
}
