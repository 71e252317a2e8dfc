package com.melrefen.airlines.data.common

import timber.log.Timber

private const val CACHE_LOG_TAG = "ApiCache"

/** Logs this cache message at info level under the cache tag. */
internal fun String.showCacheLogInfo() {
    Timber.tag(CACHE_LOG_TAG).i(this)
}
