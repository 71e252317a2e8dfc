/*
 * Assembles RiskControlRepo from the remote data source, the coroutine scope qualified as
 * ApplicationScope, and the dispatcher provider. One provider is kept per dependency, and on each
 * get() all three are resolved in constructor order before newInstance is called, so reordering
 * the constructor parameters means reordering both the get() call and newInstance together.
 */
package com.melrefen.airlines.data.repo.risk;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Singleton is recorded as the scope, yet get() constructs a fresh repo each time, so reuse
 * depends on the caller caching the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.melrefen.airlines.api.ApplicationScope")
@DaggerGenerated
public final class RiskControlRepo_Factory implements Factory<RiskControlRepo> {
  private final Provider<RiskControlRemoteDataSource> riskControlRemoteDataSourceProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public RiskControlRepo_Factory(
      Provider<RiskControlRemoteDataSource> riskControlRemoteDataSourceProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.riskControlRemoteDataSourceProvider = riskControlRemoteDataSourceProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RiskControlRepo get() {
    // The data source provider is queried on every call, and RiskControlRemoteDataSource_Factory
    // records no scope, so each new repo built through it gets its own data source.
    return newInstance(riskControlRemoteDataSourceProvider.get(), applicationScopeProvider.get(), dispatcherProvider.get());
  }

  public static RiskControlRepo_Factory create(
      Provider<RiskControlRemoteDataSource> riskControlRemoteDataSourceProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new RiskControlRepo_Factory(riskControlRemoteDataSourceProvider, applicationScopeProvider, dispatcherProvider);
  }

  public static RiskControlRepo newInstance(
      RiskControlRemoteDataSource riskControlRemoteDataSource, CoroutineScope applicationScope,
      CoroutinesDispatcherProvider dispatcher) {
    return new RiskControlRepo(riskControlRemoteDataSource, applicationScope, dispatcher);
  }
}
