/*
 * Supplies FlightCacheStore objects. On each get() it fetches an ApiGlobalCache from the stored
 * provider and passes it to the constructor through newInstance.
 */
package com.melrefen.airlines.repo.flight;

import com.melrefen.airlines.repo.common.ApiGlobalCache;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FlightCacheStore_Factory implements Factory<FlightCacheStore> {
  private final Provider<ApiGlobalCache> globalCacheProvider;

  public FlightCacheStore_Factory(Provider<ApiGlobalCache> globalCacheProvider) {
    this.globalCacheProvider = globalCacheProvider;
  }

  @Override
  public FlightCacheStore get() {
    // Each call builds a new FlightCacheStore, and this factory caches nothing itself.
    return newInstance(globalCacheProvider.get());
  }

  public static FlightCacheStore_Factory create(Provider<ApiGlobalCache> globalCacheProvider) {
    return new FlightCacheStore_Factory(globalCacheProvider);
  }

  public static FlightCacheStore newInstance(ApiGlobalCache globalCache) {
    return new FlightCacheStore(globalCache);
  }
}
