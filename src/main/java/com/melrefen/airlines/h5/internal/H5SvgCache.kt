package com.melrefen.airlines.h5.internal

import androidx.collection.LruCache

internal object H5SvgCache {
    private var cache: LruCache<String, String> = object : LruCache<String, String>((Runtime.getRuntime().maxMemory() / 1024).toInt() / 8) {
        // Size in kilobytes: two bytes per UTF-16 char, rounded up so no entry counts as zero.
        override fun sizeOf(key: String, value: String): Int = value.length / 512 + 1
    }

    /**
     * Keeps the first value stored for a key; later puts never replace it.
     */
    fun put(key: String, value: String) {
        val oldValue = cache[key]
        if (oldValue == null) {
            cache.put(key, value)
        }
    }

    fun clear() {
        cache.evictAll()
    }

    operator fun get(key: String) = cache[key]
}
