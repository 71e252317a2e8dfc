/*
 * Supplies new RefundChangeCase objects for Dagger. With no dependencies to hold, create always
 * returns the one factory kept in InstanceHolder.
 */
package com.melrefen.airlines.domain.book;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RefundChangeCase_Factory implements Factory<RefundChangeCase> {
  @Override
  public RefundChangeCase get() {
    // Builds a new RefundChangeCase on each call.
    return newInstance();
  }

  public static RefundChangeCase_Factory create() {
    return InstanceHolder.instance();
  }

  public static RefundChangeCase newInstance() {
    return new RefundChangeCase();
  }

  public static final class InstanceHolder {
    /**
     * Static final, so it is created once when the holder class is initialized.
     */
    public static final RefundChangeCase_Factory INSTANCE = new RefundChangeCase_Factory();

    public static RefundChangeCase_Factory instance() {
      return INSTANCE;
    }
  }
}
