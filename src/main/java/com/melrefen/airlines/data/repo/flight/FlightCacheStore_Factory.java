/*
 * Supplies FlightCacheStore instances that wrap an ApiGlobalCache. get() resolves the cache
 * provider and passes the result through newInstance to the FlightCacheStore constructor.
 */
package com.melrefen.airlines.data.repo.flight;

import com.melrefen.airlines.data.common.ApiGlobalCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlightCacheStore_Factory implements Factory<FlightCacheStore> {
  private final Provider<ApiGlobalCache> globalCacheProvider;

  public FlightCacheStore_Factory(Provider<ApiGlobalCache> globalCacheProvider) {
    this.globalCacheProvider = globalCacheProvider;
  }

  @Override
  public FlightCacheStore get() {
    // No scope is recorded, so each call builds a new FlightCacheStore. Every one of them wraps
    // whatever ApiGlobalCache the provider returns.
    return newInstance(globalCacheProvider.get());
  }

  public static FlightCacheStore_Factory create(Provider<ApiGlobalCache> globalCacheProvider) {
    return new FlightCacheStore_Factory(globalCacheProvider);
  }

  public static FlightCacheStore newInstance(ApiGlobalCache globalCache) {
    return new FlightCacheStore(globalCache);
  }
}
