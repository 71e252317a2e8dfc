/*
 * Dagger factory that builds a CustomerServiceCase from a ConfigManager and a
 * CoroutinesDispatcherProvider. It stores the two providers, and each get asks both for a value
 * and hands them to newInstance. Every call therefore constructs a new case object, and this class
 * does no caching.
 */
package com.melrefen.airlines.domain.config;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.config.ConfigManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CustomerServiceCase_Factory implements Factory<CustomerServiceCase> {
  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public CustomerServiceCase_Factory(Provider<ConfigManager> configManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.configManagerProvider = configManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CustomerServiceCase get() {
    // The providers are read on every call rather than at construction, so their own scoping
    // decides whether the same ConfigManager or dispatcher is reused.
    return newInstance(configManagerProvider.get(), dispatcherProvider.get());
  }

  public static CustomerServiceCase_Factory create(
      Provider<ConfigManager> configManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new CustomerServiceCase_Factory(configManagerProvider, dispatcherProvider);
  }

  public static CustomerServiceCase newInstance(ConfigManager configManager,
      CoroutinesDispatcherProvider dispatcherProvider) {
    return new CustomerServiceCase(configManager, dispatcherProvider);
  }
}
