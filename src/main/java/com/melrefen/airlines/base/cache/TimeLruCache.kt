package com.melrefen.airlines.base.cache

import android.os.SystemClock
import com.melrefen.airlines.repo.common.ApiCache

/**
 * An LRU cache whose entries also expire [defaultDuring] milliseconds after they were put.
 * Holds at most [maxSize] entries; the least recently used goes first.
 */
open class TimeLruCache<K, V>(
    private var maxSize: Int,
    private var defaultDuring: Long
) : ApiCache<K, V> {

    private class Entry<V>(val value: V, val expireAt: Long)

    private val map = LinkedHashMap<K, Entry<V>>(16, 0.75f, true)

    @Synchronized
    override fun get(request: K): V? {
        val entry = map[request] ?: return null
        if (now() >= entry.expireAt) {
            map.remove(request)
            return null
        }
        return entry.value
    }

    /** Returns the value that was there before, expired or not. */
    @Synchronized
    override fun put(request: K, value: V): V? {
        val old = map.put(request, Entry(value, now() + defaultDuring))
        trimToSize()
        return old?.value
    }

    @Synchronized
    override fun remove(request: K): V? = map.remove(request)?.value

    @Synchronized
    override fun resize(size: Int) {
        maxSize = size
        trimToSize()
    }

    fun setMaxSize(size: Int) = resize(size)

    /** Applies to entries put from now on. */
    @Synchronized
    fun setDefaultDuring(during: Long) {
        defaultDuring = during
    }

    fun setCacheTime(during: Long) = setDefaultDuring(during)

    @Synchronized
    fun clear() {
        map.clear()
    }

    private fun trimToSize() {
        val it = map.entries.iterator()
        while (map.size > maxSize.coerceAtLeast(0) && it.hasNext()) {
            it.next()
            it.remove()
        }
    }

    private fun now(): Long = SystemClock.uptimeMillis()
}
