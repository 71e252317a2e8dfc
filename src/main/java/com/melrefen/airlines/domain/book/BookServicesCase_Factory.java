/*
 * Supplies BookServicesCase instances to Dagger from a ConfigManager and a
 * CoroutinesDispatcherProvider. The constructor stores both providers without resolving them, and
 * they are read only inside get, so dependency lookup waits until an instance is requested.
 */
package com.melrefen.airlines.domain.book;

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
public final class BookServicesCase_Factory implements Factory<BookServicesCase> {
  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public BookServicesCase_Factory(Provider<ConfigManager> configManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.configManagerProvider = configManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public BookServicesCase get() {
    // Nothing is cached here. Every call reads both providers in order, config manager first, and
    // builds a new case object; newInstance is the same construction step without providers.
    return newInstance(configManagerProvider.get(), dispatcherProvider.get());
  }

  public static BookServicesCase_Factory create(Provider<ConfigManager> configManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new BookServicesCase_Factory(configManagerProvider, dispatcherProvider);
  }

  public static BookServicesCase newInstance(ConfigManager configManager,
      CoroutinesDispatcherProvider dispatcher) {
    return new BookServicesCase(configManager, dispatcher);
  }
}
