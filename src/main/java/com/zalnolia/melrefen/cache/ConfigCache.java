package com.zalnolia.melrefen.cache;

import com.melrefen.airlines.cache.CacheManager;
import com.melrefen.airlines.repo.response.QueryCountryInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

/**
 * The older version's name for the app's in-memory cache: every call goes to
 * {@link CacheManager}, so values put here are the ones the rest of the app reads by the same key.
 */
public final class ConfigCache {

  private static final ConfigCache INSTANCE = new ConfigCache();

  private ConfigCache() {
  }

  public static ConfigCache getInstance() {
    return INSTANCE;
  }

  public static ConfigCache instance() {
    return INSTANCE;
  }

  /** Stores value under key; an empty key or a null value is ignored. */
  public void put(String key, Object value) {
    CacheManager.getInstance().putMemoryCache(key, value);
  }

  /** The value stored under key, or null. */
  public Object get(String key) {
    return CacheManager.getInstance().getMemoryCache(key);
  }

  /** The cached country list response, or null when none is stored. */
  @SuppressWarnings("unchecked")
  public ApiResponse<QueryCountryInfo> countryResponse() {
    return (ApiResponse<QueryCountryInfo>) CacheManager.getInstance().getCachedCountries();
  }

  /** Forgets every value held in memory. */
  public static void clear() {
    CacheManager.getInstance().clearMemoryCache();
  }
}
