/*
 * Produces LoginUserToUserMapper objects with a no-argument constructor, exposed as a Dagger
 * Factory whose single instance lives in InstanceHolder.
 */
package com.melrefen.airlines.data.mappers;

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
public final class LoginUserToUserMapper_Factory implements Factory<LoginUserToUserMapper> {
  @Override
  public LoginUserToUserMapper get() {
    // Each call constructs a fresh mapper. Nothing is cached here.
    return newInstance();
  }

  public static LoginUserToUserMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static LoginUserToUserMapper newInstance() {
    return new LoginUserToUserMapper();
  }

  public static final class InstanceHolder {
    /**
     * Initialized lazily and once by the JVM's class initialization, so concurrent create() calls
     * see the same object.
     */
    public static final LoginUserToUserMapper_Factory INSTANCE = new LoginUserToUserMapper_Factory();

    public static LoginUserToUserMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
