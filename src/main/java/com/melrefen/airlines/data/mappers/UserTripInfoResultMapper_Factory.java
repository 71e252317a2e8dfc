/*
 * Supplies UserTripInfoResultMapper objects to Dagger, and because the mapper has no dependencies,
 * every create() call reuses one shared factory.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserTripInfoResultMapper_Factory implements Factory<UserTripInfoResultMapper> {
  @Override
  public UserTripInfoResultMapper get() {
    // No scope is recorded, so each call yields a distinct mapper.
    return newInstance();
  }

  public static UserTripInfoResultMapper_Factory create() {
    return InstanceHolder.instance();
  }

  public static UserTripInfoResultMapper newInstance() {
    return new UserTripInfoResultMapper();
  }

  /**
   * Delays building the shared factory until it is first used.
   */
  public static final class InstanceHolder {
    public static final UserTripInfoResultMapper_Factory INSTANCE = new UserTripInfoResultMapper_Factory();

    public static UserTripInfoResultMapper_Factory instance() {
      return INSTANCE;
    }
  }
}
