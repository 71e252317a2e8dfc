/*
 * Routes get, put and remove for a request to one of two cache levels. Requests whose config
 * strategy is anything but API go to the injected global level, and the rest go to a local
 * TimeLruCache. Config lookup and key building are both delegated to the global level, so it alone
 * decides which level is used and what key is built. Both levels store under that key, not the raw
 * request.
 */
package com.melrefen.airlines.data.common

import com.melrefen.airlines.base.cache.TimeLruCache
import com.melrefen.airlines.data.model.RequestStrategy
import java.util.concurrent.TimeUnit

/**
 * @param globalCache 全局缓存
 */
open class ApiCacheImpl<K, V>(
    // 全局状态下的缓存
    private val globalCache: ApiCache<Any?, Any?>
) : ApiCache<K, V> {

    /**
     * Local level, used whenever the strategy is API, including every request that has no config
     * at all; setCacheSize resizes only this one.
     */
    private val cache = TimeLruCache<Any?, Any?>(1, TimeUnit.HOURS.toMillis(1))

    override fun getConfig(request: Any?): ApiCacheConfig? {
        return globalCache.getConfig(request)
    }

    override fun clear() {
        // Clearing this cache empties the injected global level as well, not just the local one.
        cache.clear()
        globalCache.clear()
    }

    /**
     * Resizes the local (API-strategy) level; the global level takes its size from the config.
     */
    override fun setCacheSize(size: Int) {
        cache.setMaxSize(size)
    }

    override fun createKey(request: Any?): ApiCacheKey<*> {
        return globalCache.createKey(request)
    }

    /**
     * 策略不是API时，使用全局缓存
     */
    fun isGlobal(request: Any?): Boolean {
        return getStrategy(request) != RequestStrategy.API
    }

    fun getStrategy(request: Any?): RequestStrategy {
        // A missing config counts as API, so such requests stay local; e.g. if the global level
        // returns a config with the default CACHE_OR_API strategy, isGlobal is true and the global
        // level is used.
        return (getConfig(request)?.strategy ?: RequestStrategy.API).also {
            "$it of $request".showCacheLogInfo()
        }
    }

    override fun get(request: K): V? {
        val key = createKey(request)
        val result = if (isGlobal(request)) {
            globalCache.get(key).apply { "get global cache:[${this != null}] by key:$key".showCacheLogInfo() }
        } else {
            cache.get(key).apply { "get cache:[${this != null}] by key:$key".showCacheLogInfo() }
        }
        if (result == null) return null as V
        return result as V
    }

    override fun put(request: K, value: V): V? {
        val key = createKey(request)
        val result = if (isGlobal(request)) {
            globalCache.put(key, value).apply { "put global cache update? [${this != null}] by key:$key".showCacheLogInfo() }
        } else {
            cache.put(key, value).apply { "put cache update? [${this != null}] by key:$key".showCacheLogInfo() }
        }
        if (result == null) return null as V?
        return result as V?
    }

    override fun remove(request: K): V? {
        val key = createKey(request)
        val result = if (isGlobal(request)) {
            globalCache.remove(key).apply { "remove global cache [${this != null}] by key:$key".showCacheLogInfo() }
        } else {
            cache.remove(key).apply { "remove cache [${this != null}] by key:$key".showCacheLogInfo() }
        }
        if (result == null) return null as V?
        return result as V?
    }
}
