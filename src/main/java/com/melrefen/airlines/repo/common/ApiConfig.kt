package com.melrefen.airlines.repo.common

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/**
 * Constants of the app API client. The server address and the signing salt are the older
 * `com.zalnolia.melrefen.data_repo.impl.common.config.ApiConfig`'s (read from the settings there).
 */
object ApiConfig {

    /** Type of the JSON request bodies the interceptors build (the `{common, data, extra}` envelope). */
    @JvmField
    val CONTENT_TYPE_JSON: MediaType = "application/json; charset=utf-8".toMediaType()
}
