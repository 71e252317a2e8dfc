/*
 * Builds ApiGlobalCache objects for Dagger. The factory keeps two providers, and each get() call
 * pulls a CoroutineScope and a LoginLocalDataSource from them and hands both to newInstance, which
 * calls the constructor. The static create method builds the factory from those same providers.
 */
package com.melrefen.airlines.repo.common;

import com.melrefen.airlines.repo.login.LoginLocalDataSource;

import dagger.internal.Factory;
import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ApiGlobalCache_Factory implements Factory<ApiGlobalCache> {
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<LoginLocalDataSource> loginLocalDataSourceProvider;

  public ApiGlobalCache_Factory(Provider<CoroutineScope> applicationScopeProvider,
      Provider<LoginLocalDataSource> loginLocalDataSourceProvider) {
    this.applicationScopeProvider = applicationScopeProvider;
    this.loginLocalDataSourceProvider = loginLocalDataSourceProvider;
  }

  @Override
  public ApiGlobalCache get() {
    // Both providers are resolved on every call. Whether the scope and the data source are shared
    // between caches depends on how their own bindings are scoped.
    return newInstance(applicationScopeProvider.get(), loginLocalDataSourceProvider.get());
  }

  public static ApiGlobalCache_Factory create(Provider<CoroutineScope> applicationScopeProvider,
      Provider<LoginLocalDataSource> loginLocalDataSourceProvider) {
    return new ApiGlobalCache_Factory(applicationScopeProvider, loginLocalDataSourceProvider);
  }

  public static ApiGlobalCache newInstance(CoroutineScope applicationScope,
      LoginLocalDataSource loginLocalDataSource) {
    return new ApiGlobalCache(applicationScope, loginLocalDataSource);
  }
}
