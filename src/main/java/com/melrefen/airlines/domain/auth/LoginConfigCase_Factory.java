/*
 * Builds LoginConfigCase for Dagger from a single ConfigManager dependency. get() reads the
 * provider on each call and passes the value to newInstance, which runs the constructor, while
 * create wraps a provider in a new factory. No scope or caching applies, so every get() builds a
 * new case.
 */
package com.melrefen.airlines.domain.auth;

import com.melrefen.airlines.config.ConfigManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginConfigCase_Factory implements Factory<LoginConfigCase> {
  private final Provider<ConfigManager> configManagerProvider;

  public LoginConfigCase_Factory(Provider<ConfigManager> configManagerProvider) {
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public LoginConfigCase get() {
    return newInstance(configManagerProvider.get());
  }

  public static LoginConfigCase_Factory create(Provider<ConfigManager> configManagerProvider) {
    return new LoginConfigCase_Factory(configManagerProvider);
  }

  public static LoginConfigCase newInstance(ConfigManager configManager) {
    return new LoginConfigCase(configManager);
  }
}
