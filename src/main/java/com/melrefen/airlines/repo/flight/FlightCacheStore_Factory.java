package com.melrefen.airlines.repo.flight;

import com.melrefen.airlines.repo.common.ApiGlobalCache;

import i8.a_2;

public final class FlightCacheStore_Factory implements a_2 {
  private final a_2<ApiGlobalCache> globalCacheProvider;

  public FlightCacheStore_Factory(a_2<ApiGlobalCache> globalCacheProvider) {
    this.globalCacheProvider = globalCacheProvider;
  }

  @Override
  public FlightCacheStore get() {
    return newInstance(globalCacheProvider.get());
  }

  public static FlightCacheStore_Factory create(a_2<ApiGlobalCache> globalCacheProvider) {
    return new FlightCacheStore_Factory(globalCacheProvider);
  }

  public static FlightCacheStore newInstance(ApiGlobalCache globalCache) {
    return new FlightCacheStore(globalCache);
  }
}
