/*
 * Supplies ThirdPartyAuthorizeInfoMapper objects to Dagger. The factory has no fields, so create()
 * always hands back the single instance from InstanceHolder, and get() delegates to newInstance to
 * build a new mapper on every call.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ThirdPartyAuthorizeInfoMapper_Factory implements Factory<ThirdPartyAuthorizeInfoMapper> {
  @Override
  public ThirdPartyAuthorizeInfoMapper get() {
    return newInstance();
  }

  /**
   * The factory holds no state, so it is shared rather than allocated again per call.
   */
  public static ThirdPartyAuthorizeInfoMapper_Factory create() {
    return InstanceHolder.instance();
  }

  public static ThirdPartyAuthorizeInfoMapper newInstance() {
    return new ThirdPartyAuthorizeInfoMapper();
  }

  /**
   * The JVM initializes INSTANCE only when this nested class is first used, which makes the
   * singleton lazy and its creation thread-safe without explicit locking.
   */
  public static final class InstanceHolder {
    public static final ThirdPartyAuthorizeInfoMapper_Factory INSTANCE = new ThirdPartyAuthorizeInfoMapper_Factory();

    public static ThirdPartyAuthorizeInfoMapper_Factory instance() {
      return INSTANCE;
    }
  }
}
