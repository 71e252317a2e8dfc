/*
 * Supplies new PassengerRightGroupCase objects for Dagger. The case takes no dependencies, so one
 * stateless factory, kept in InstanceHolder, serves every caller of create.
 */
package com.melrefen.airlines.domain.book;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PassengerRightGroupCase_Factory implements Factory<PassengerRightGroupCase> {
  @Override
  public PassengerRightGroupCase get() {
    return newInstance();
  }

  public static PassengerRightGroupCase_Factory create() {
    return InstanceHolder.instance();
  }

  public static PassengerRightGroupCase newInstance() {
    return new PassengerRightGroupCase();
  }

  /**
   * The JVM initializes this holder on first access, so INSTANCE is built at the first create call
   * and shared after that.
   */
  public static final class InstanceHolder {
    public static final PassengerRightGroupCase_Factory INSTANCE = new PassengerRightGroupCase_Factory();

    public static PassengerRightGroupCase_Factory instance() {
      return INSTANCE;
    }
  }
}
