/*
 * Injectable layer over static cache helpers; each method forwards to one or two singletons and
 * holds no state of its own.
 */
package com.melrefen.airlines.inspector

import com.melrefen.airlines.cache.CacheManager
import com.melrefen.airlines.h5.MelrefenWebViewManager
import com.melrefen.airlines.h5.internal.H5SvgCache
import com.melrefen.airlines.h5.plugin.NativeCachePlugin
import javax.inject.Inject

class InspectorCacheOperations @Inject constructor() {

    fun clearWebViewPool() = MelrefenWebViewManager.clearPool()


    fun clearNativePicCache() = NativeCachePlugin.clearPicCache()

    /**
     * Empties only CacheManager's memory cache and the SVG cache; the web-view pool and picture
     * cache each need their own call.
     */
    fun clearAllCaches() {
        CacheManager.getInstance().clearMemoryCache()
        H5SvgCache.clear()
    }
}
