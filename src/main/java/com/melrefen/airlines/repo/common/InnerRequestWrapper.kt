/*
 * Pairs a request body with its parsed JSON, which is read as "common" and "data" objects for
 * signing.
 */
package com.melrefen.airlines.repo.common

import okhttp3.RequestBody
import org.json.JSONObject

/**
 * 请求参数重新包装一下，需要做签名处理
 */
data class InnerRequestWrapper(
    val requestBody: RequestBody? = null,
    val request: JSONObject
) {
    val common: JSONObject
        get() = request.optJSONObject("common") ?: EMPTY_JSON_OBJECT
    /**
     * Null when the JSON has no "data" object.
     */
    val data: JSONObject?
        get() = request.optJSONObject("data")

    companion object {
        // A getter, so each use makes a new object and no two callers share one.
        private val EMPTY_JSON_OBJECT: JSONObject
            get() = JSONObject()

        // Wraps an unchanged body with empty JSON, so its `common` is empty and its `data` is
        // null.
        fun originalRequest(requestBody: RequestBody? = null): InnerRequestWrapper {
            return InnerRequestWrapper(requestBody, EMPTY_JSON_OBJECT)
        }
    }
}
