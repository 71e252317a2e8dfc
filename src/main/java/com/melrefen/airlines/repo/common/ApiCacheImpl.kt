/*
 * Sends each cache call either to a shared global cache or to a private time-limited LRU. The
 * choice is made per request from the strategy in the global cache's config. Keys always come from
 * the global cache's wrapKey, so both stores use the same user-aware key. Only resize acts on the
 * private store alone.
 */
package com.melrefen.airlines.repo.common

import com.melrefen.airlines.base.cache.TimeLruCache
import com.melrefen.airlines.data.model.RequestStrategy
import com.melrefen.airlines.model.ApiCacheConfig
import java.util.concurrent.TimeUnit
import timber.log.Timber

open class ApiCacheImpl<K, V> constructor(
    private val globalCache: ApiCache<Any?, Any?>
) : ApiCache<K, V> {
    /**
     * Private store for API-strategy requests, built with 1 and one hour in milliseconds.
     */
    private val caches = TimeLruCache<ApiCacheKey<K>, V>(1, TimeUnit.HOURS.toMillis(1))

    override fun config(request: Any?): ApiCacheConfig? {
        return globalCache.config(request)
    }

    override fun get(request: K): V? {
        val key = wrapKey(request)
        // A request with no config resolves to API and uses the private store, for example a
        // round-trip flight query when the global cache is ApiGlobalCache.
        if (needGlobalCache(request)) {
            val cache = globalCache.get(key) as? V
            Timber.v("get global cache:[${cache != null}] by key:$key")
            return cache
        } else {
            val cache = caches.get(key)
            Timber.v("get cache:[${cache != null}] by key:$key")
            return cache
        }
    }

    // 非 API 策略时使用全局缓存
    private fun needGlobalCache(request: K): Boolean =
        strategy(request) != RequestStrategy.API

    override fun put(request: K, value: V): V? {
        val key = wrapKey(request)
        return if (needGlobalCache(request)) {
            globalCache.put(key, value).let { old ->
                Timber.v("put global cache update? [${old != null}] by key:$key")
                old as? V
            }
        } else {
            caches.put(key, value).let { old ->
                Timber.v("put cache update? [${old != null}] by key:$key")
                old
            }
        }
    }

    override fun resize(size: Int) {
        caches.resize(size)
    }

    override fun remove(request: K): V? {
        val key = wrapKey(request)
        return if (needGlobalCache(request)) {
            globalCache.remove(key).let { old ->
                Timber.v("remove global cache [${old != null}] by key:$key")
                old as? V
            }
        } else {
            caches.remove(key).let { old ->
                Timber.v("remove cache [${old != null}] by key:$key")
                old
            }
        }
    }

    /**
     * Delegating means the key carries whatever the global cache adds, such as user code and tags
     * in ApiGlobalCache; the cast expects it to return an ApiCacheKey wrapping this same request.
     */
    @Suppress("UNCHECKED_CAST")
    override fun wrapKey(request: K): ApiCacheKey<K> = globalCache.wrapKey(request) as ApiCacheKey<K>

    private fun strategy(request: K): RequestStrategy {
        val strategy = config(request)?.strategy ?: RequestStrategy.API
        Timber.d("$strategy of $request")
        return strategy
    }
}
