/*
 * Makes EyeOrderCancelResultMapper objects, which take no constructor arguments. Because the
 * factory has no fields, one instance of it is created lazily in InstanceHolder and returned by
 * every create call.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EyeOrderCancelResultMapper_Factory implements Factory<EyeOrderCancelResultMapper> {
  @Override
  public EyeOrderCancelResultMapper get() {
    // Goes through newInstance, so get and any direct caller build the mapper the same way; each
    // call allocates a new one.
    return newInstance();
  }

  public static EyeOrderCancelResultMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static EyeOrderCancelResultMapper newInstance() {
    return new EyeOrderCancelResultMapper();
  }

  /**
   * INSTANCE is created only when this holder is first touched, which happens through getInstance.
   */
  public static final class InstanceHolder {
    public static final EyeOrderCancelResultMapper_Factory INSTANCE = new EyeOrderCancelResultMapper_Factory();

    public static EyeOrderCancelResultMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
