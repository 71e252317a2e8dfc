/*
 * Dagger factory that builds an H5PackageManager from an application Context, an application-wide
 * CoroutineScope and a dispatcher provider. The component calls create once with the three
 * providers, then calls get whenever it needs a manager. get reads a value from each provider and
 * hands them to newInstance, which calls the constructor. get caches nothing, so every call builds
 * a new manager even though the metadata marks the type as singleton.
 */
package com.melrefen.airlines.h5.pkg;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The qualifier metadata records that the Context is the application context and that the
 * CoroutineScope carries the ApplicationScope qualifier.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext", "com.melrefen.airlines.api.ApplicationScope"})
@DaggerGenerated
public final class H5PackageManager_Factory implements Factory<H5PackageManager> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public H5PackageManager_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public H5PackageManager get() {
    // The provider values are passed in the constructor's order: context, scope, dispatcher.
    return newInstance(contextProvider.get(), applicationScopeProvider.get(), dispatcherProvider.get());
  }

  public static H5PackageManager_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new H5PackageManager_Factory(contextProvider, applicationScopeProvider, dispatcherProvider);
  }

  // Lets callers that already hold the three values build a manager without going through
  // providers.
  public static H5PackageManager newInstance(Context context, CoroutineScope applicationScope,
      CoroutinesDispatcherProvider dispatcherProvider) {
    return new H5PackageManager(context, applicationScope, dispatcherProvider);
  }
}
