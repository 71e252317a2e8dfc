/*
 * Builds ActivityPriceCase objects from three dependencies, a Context, a ConfigManager and a
 * CoroutinesDispatcherProvider, each held as a Dagger provider. get() resolves all three in
 * constructor order and forwards them to newInstance(), which calls the ActivityPriceCase
 * constructor.
 */
package com.melrefen.airlines.domain.flight;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.config.ConfigManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ActivityPriceCase_Factory implements Factory<ActivityPriceCase> {
  private final Provider<Context> contextProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public ActivityPriceCase_Factory(Provider<Context> contextProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.configManagerProvider = configManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ActivityPriceCase get() {
    // The providers are queried left to right on each call, and every case returned is a new
    // object.
    return newInstance(contextProvider.get(), configManagerProvider.get(), dispatcherProvider.get());
  }

  public static ActivityPriceCase_Factory create(Provider<Context> contextProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new ActivityPriceCase_Factory(contextProvider, configManagerProvider, dispatcherProvider);
  }

  public static ActivityPriceCase newInstance(Context context, ConfigManager configManager,
      CoroutinesDispatcherProvider dispatcher) {
    return new ActivityPriceCase(context, configManager, dispatcher);
  }
}
