/*
 * Supplies the MarketChannel-qualified String binding by asking AppModule for it with the current
 * Application. The component builds the factory through create or the constructor. Then get()
 * resolves the Application provider and passes it, with the module, to the static
 * provideMarketChannel. The scope metadata is empty, so nothing is cached here and each get()
 * calls the module again.
 */
package com.melrefen.airlines.di;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("com.melrefen.airlines.api.MarketChannel")
@DaggerGenerated
public final class AppModule_ProvideMarketChannelFactory implements Factory<String> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideMarketChannelFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    // The Application is fetched from its provider on every call, not once at construction.
    return provideMarketChannel(module, applicationProvider.get());
  }

  public static AppModule_ProvideMarketChannelFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideMarketChannelFactory(module, applicationProvider);
  }

  /**
   * Delegates to provideMarketChannel. A null result throws NullPointerException here instead of
   * being injected.
   */
  public static String provideMarketChannel(AppModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideMarketChannel(application));
  }
}
