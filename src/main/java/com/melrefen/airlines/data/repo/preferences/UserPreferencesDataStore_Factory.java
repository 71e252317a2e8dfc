/*
 * Supplies UserPreferencesDataStore instances by holding a provider for the context, the
 * application scope and the dispatchers, and resolving all three in that order on each get()
 * before calling newInstance.
 */
package com.melrefen.airlines.data.repo.preferences;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Singleton and the two qualifiers are recorded as metadata only, and get() still creates a fresh
 * store per call, so one shared store relies on the caller caching what this factory returns.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.melrefen.airlines.api.ApplicationScope"
})
@DaggerGenerated
public final class UserPreferencesDataStore_Factory implements Factory<UserPreferencesDataStore> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UserPreferencesDataStore_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.contextProvider = contextProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UserPreferencesDataStore get() {
    return newInstance(contextProvider.get(), applicationScopeProvider.get(), dispatchersProvider.get());
  }

  public static UserPreferencesDataStore_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UserPreferencesDataStore_Factory(contextProvider, applicationScopeProvider, dispatchersProvider);
  }

  // Direct construction path used by get(); callers that already have the three values can use it
  // without any providers.
  public static UserPreferencesDataStore newInstance(Context context,
      CoroutineScope applicationScope, CoroutinesDispatcherProvider dispatchers) {
    return new UserPreferencesDataStore(context, applicationScope, dispatchers);
  }
}
