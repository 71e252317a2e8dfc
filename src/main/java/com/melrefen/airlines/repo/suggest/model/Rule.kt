/*
 * Holds one rule's settings as raw strings and parses the JSON fields lazily, once, on first
 * access. httpCodeTipMap and cacheMap become null when their text is null or does not parse, while
 * customCommonEntries reads the same cacheJson as key=value pairs.
 */
package com.melrefen.airlines.repo.suggest.model

import com.zalnolia.hnairlib.utils.JsonUtils
import org.json.JSONObject

data class Rule(
    val api: String?,
    val source: String?,
    val delay: String?,
    val chance: String?,
    val tip: String?,
    private val httpCodeTipJson: String?,
    private val cacheJson: String? = null
) {
    /**
     * {
     *    "404": "页面不存在",
     *    "501": "服务暂不可用"
     * }
     */
    val httpCodeTipMap: Map<String, String>? by lazy {
        try {
            httpCodeTipJson?.let { with(JsonUtils) { JSONObject(it).toStringMap() } }
        } catch (_: Exception) {
            null
        }
    }

    val cacheMap: JSONObject? by lazy {
        try {
            cacheJson?.let { JSONObject(it) }
        } catch (e: Exception) {
            "cacheMap parse error: ${e.message}"
            null
        }
    }

    /**
     * When cacheJson parses as a JSON object, its trimmed text starts with '{', so this map is
     * empty.
     */
    val customCommonEntries: Map<String, String> by lazy {
        cacheJson.parseCustomCommonEntries()
    }
}
