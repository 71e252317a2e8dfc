/*
 * Declares the key-value contract for caching API responses, with hooks for a per-request config
 * and for building the cache key.
 */
package com.melrefen.airlines.repo.common

import com.melrefen.airlines.model.ApiCacheConfig

/**
 * 接口参数缓存
 */
interface ApiCache<K, V> {
    fun get(request: K): V?
    fun put(request: K, value: V): V?
    fun remove(request: K): V?
    fun resize(size: Int)

    /**
     * ApiCacheImpl reads a null result as the API strategy.
     */
    fun config(request: Any?): ApiCacheConfig? {
        return null
    }

    /**
     * 在请求中附带额外信息作为缓存key
     */
    fun wrapKey(request: K): ApiCacheKey<K> {
        return ApiCacheKey(request)
    }
}
