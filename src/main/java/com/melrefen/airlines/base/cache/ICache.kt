package com.melrefen.airlines.base.cache

/**
 * A key-value cache.
 */
interface ICache<K, V> {
    fun get(request: K): V?

    fun put(request: K, value: V): V?

    fun remove(request: K): V?

    fun clear()

    fun setCacheSize(size: Int)
}
