package com.melrefen.airlines.data.common

import com.melrefen.airlines.base.cache.ICache

/**
 * Cache addressed by the raw request object; getConfig and createKey derive the policy and the key
 * from that request.
 */
interface ApiCache<K, V> : ICache<K, V> {
    /**
     * 根据请求对象获取缓存配置
     * @param request 请求对象
     * @return 缓存配置对象，null表示没有缓存配置
     */
    fun getConfig(request: Any?): ApiCacheConfig?

    /**
     * 根据请求对象创建缓存键
     * @param request 请求对象
     * @return 缓存键对象
     */
    fun createKey(request: Any?): ApiCacheKey<*>
}
