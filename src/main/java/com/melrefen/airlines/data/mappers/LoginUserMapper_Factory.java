/*
 * Supplies new LoginUserMapper objects to Dagger. The stateless factory is shared through a holder
 * class.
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
public final class LoginUserMapper_Factory implements Factory<LoginUserMapper> {
  @Override
  public LoginUserMapper get() {
    return newInstance();
  }

  public static LoginUserMapper_Factory create() {
    // Returns the shared factory instead of allocating one, as the factory keeps no fields.
    return InstanceHolder.getInstance();
  }

  public static LoginUserMapper newInstance() {
    // Static, so code outside injection can build a mapper exactly as get() does.
    return new LoginUserMapper();
  }

  public static final class InstanceHolder {
    public static final LoginUserMapper_Factory INSTANCE = new LoginUserMapper_Factory();

    public static LoginUserMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
