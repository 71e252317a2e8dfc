/*
 * Dagger-generated factory that builds CommonHandleError with its no-argument constructor; get
 * returns a new instance on every call.
 */
package com.melrefen.airlines.common;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommonHandleError_Factory implements Factory<CommonHandleError> {
  @Override
  public CommonHandleError get() {
    return newInstance();
  }

  public static CommonHandleError_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CommonHandleError newInstance() {
    return new CommonHandleError();
  }

  /**
   * Holder class that gives create one shared factory, built when first accessed.
   */
  public static final class InstanceHolder {
    public static final CommonHandleError_Factory INSTANCE = new CommonHandleError_Factory();
  }
}
