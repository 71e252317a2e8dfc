/*
 * Provides the ApplicationScope-qualified CoroutineScope by passing a CoroutinesDispatcherProvider
 * to AppModule.providesApplicationScope. Each get() resolves the dispatcher provider at call time
 * and delegates to the static helper, which applies the null check. The Singleton scope is only
 * metadata: this class keeps no reference to a created scope, so two direct get() calls ask the
 * module twice.
 */
package com.melrefen.airlines.di;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.melrefen.airlines.api.ApplicationScope")
@DaggerGenerated
public final class AppModule_ProvidesApplicationScopeFactory implements Factory<CoroutineScope> {
  private final AppModule module;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public AppModule_ProvidesApplicationScopeFactory(AppModule module,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    // The dispatcher provider is read on each call, not captured in the constructor.
    return providesApplicationScope(module, dispatcherProvider.get());
  }

  public static AppModule_ProvidesApplicationScopeFactory create(AppModule module,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new AppModule_ProvidesApplicationScopeFactory(module, dispatcherProvider);
  }

  /**
   * Hands the dispatcher provider to providesApplicationScope. A null scope throws
   * NullPointerException rather than being injected.
   */
  public static CoroutineScope providesApplicationScope(AppModule instance,
      CoroutinesDispatcherProvider dispatcher) {
    return Preconditions.checkNotNullFromProvides(instance.providesApplicationScope(dispatcher));
  }
}
