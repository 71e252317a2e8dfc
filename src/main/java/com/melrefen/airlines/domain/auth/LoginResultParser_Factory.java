/*
 * Supplies LoginResultParser objects, which need no dependencies, through a single shared factory
 * instance.
 */
package com.melrefen.airlines.domain.auth;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginResultParser_Factory implements Factory<LoginResultParser> {
  @Override
  public LoginResultParser get() {
    // The factory is shared but the parser is not, so each call returns a new LoginResultParser.
    return newInstance();
  }

  public static LoginResultParser_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static LoginResultParser newInstance() {
    return new LoginResultParser();
  }

  /**
   * The holder class is initialized on first access, so the JVM creates the one factory lazily and
   * publishes it safely to all threads.
   */
  public static final class InstanceHolder {
    public static final LoginResultParser_Factory INSTANCE = new LoginResultParser_Factory();

    public static LoginResultParser_Factory getInstance() {
      return INSTANCE;
    }
  }
}
