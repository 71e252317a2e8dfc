/*
 * Creates GetAlipayResultCase objects, which take no dependencies, through a single shared factory
 * instance.
 */
package com.zalnolia.melrefen.alipay;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetAlipayResultCase_Factory implements Factory<GetAlipayResultCase> {
  @Override
  public GetAlipayResultCase get() {
    // Each call constructs a new use case; the factory is shared through the holder class, but the
    // objects it returns are not.
    return newInstance();
  }

  public static GetAlipayResultCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetAlipayResultCase newInstance() {
    return new GetAlipayResultCase();
  }

  public static final class InstanceHolder {
    public static final GetAlipayResultCase_Factory INSTANCE = new GetAlipayResultCase_Factory();
  }
}
