/*
 * Supplies AuthLocalDataSource objects: the three providers captured at construction are read on
 * each get(), and their values go to the AuthLocalDataSource constructor through newInstance.
 * Nothing is cached here, so every get() call yields a fresh object.
 */
package com.melrefen.airlines.data.repo.auth;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The Singleton scope and the two qualifiers are recorded only as metadata. The Context provider
 * must serve the ApplicationContext-qualified binding and the scope provider the ApplicationScope
 * one, and any reuse of a single instance has to come from whatever holds this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
  "dagger.hilt.android.qualifiers.ApplicationContext",
  "com.melrefen.airlines.api.ApplicationScope"
})
@DaggerGenerated
public final class AuthLocalDataSource_Factory implements Factory<AuthLocalDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public AuthLocalDataSource_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.contextProvider = contextProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public AuthLocalDataSource get() {
    // Java evaluates arguments left to right, so the context is resolved before the scope and the
    // dispatchers.
    return newInstance(contextProvider.get(), applicationScopeProvider.get(), dispatchersProvider.get());
  }

  public static AuthLocalDataSource_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new AuthLocalDataSource_Factory(contextProvider, applicationScopeProvider, dispatchersProvider);
  }

  public static AuthLocalDataSource newInstance(Context context,
      CoroutineScope applicationScope, CoroutinesDispatcherProvider dispatchers) {
    return new AuthLocalDataSource(context, applicationScope, dispatchers);
  }
}
