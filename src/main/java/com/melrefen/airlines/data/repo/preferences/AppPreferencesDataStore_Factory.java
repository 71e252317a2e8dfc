/*
 * Supplies AppPreferencesDataStore instances: the three providers are kept from construction, and
 * each get() pulls one value from each, in the order context, application scope, dispatchers, and
 * passes them to newInstance.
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
 * The Singleton scope and the two qualifiers are only recorded here, because get() itself builds a
 * new store on every call, so reuse of one store has to come from whatever wraps this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.melrefen.airlines.api.ApplicationScope"
})
@DaggerGenerated
public final class AppPreferencesDataStore_Factory implements Factory<AppPreferencesDataStore> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public AppPreferencesDataStore_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.contextProvider = contextProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public AppPreferencesDataStore get() {
    return newInstance(contextProvider.get(), applicationScopeProvider.get(), dispatchersProvider.get());
  }

  public static AppPreferencesDataStore_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new AppPreferencesDataStore_Factory(contextProvider, applicationScopeProvider, dispatchersProvider);
  }

  // Builds the store straight from values a caller already holds; get() routes through it, so both
  // paths construct the store the same way.
  public static AppPreferencesDataStore newInstance(Context context,
      CoroutineScope applicationScope, CoroutinesDispatcherProvider dispatchers) {
    return new AppPreferencesDataStore(context, applicationScope, dispatchers);
  }
}
