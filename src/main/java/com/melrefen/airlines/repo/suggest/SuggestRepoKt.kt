/*
 * Holds the constants used by SuggestRepo and converts CMS entries into Rule objects and
 * encryption settings. parseEncryptionConfig turns a JSON string into three string sets.
 * updateEncryptionConfig applies the first _protect entry's client and server configs to
 * ApiEncryption, using EMPTY for any side that is absent or unparsable.
 */
@file:JvmName("SuggestRepoKt")

package com.melrefen.airlines.repo.suggest

import com.melrefen.airlines.repo.common.ApiEncryption
import com.melrefen.airlines.repo.common.ApiEncryptionConfig
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.suggest.model.Rule
import org.json.JSONObject

/**
 * DEBUG is false, so shouldFetchSuggest always consults the rate limiter.
 */
internal val IGNORE_RATE_LIMIT_API = DEBUG

internal const val CONFIG_NAME = "suggest"

internal const val CUSTOM_COMMON_API = "_customCommon"
internal const val API_RISK_CONFIG = "_riskConfig"
internal const val API_MEMORY_MONITOR_CONFIG = "_memoryMonitorConfig"
internal const val DELAY_MS = (180 * 1000).toLong() // 3 minutes
private const val DEBUG = false

/**
 * Arguments are positional, so their order must match Rule's constructor parameters.
 */
fun CmsInfo.toRule(): Rule = Rule(api, source, delay, chance, tip, httpCodeTipJson, server)

fun CmsInfo.toClientEncryptionConfig(): ApiEncryptionConfig? {
    return httpCodeTipJson?.let { json -> parseEncryptionConfig(json) }
}

fun CmsInfo.toServerEncryptionConfig(): ApiEncryptionConfig? {
    return server?.let { json -> parseEncryptionConfig(json) }
}

private fun parseEncryptionConfig(json: String): ApiEncryptionConfig? {
    // Only an unparsable document yields null; malformed arrays still throw
    val obj = try {
        JSONObject(json)
    } catch (e: Exception) {
        null
    } ?: return null
    // Each key is optional and yields an empty set when absent. Duplicates collapse, so fields
    // ["a","a"] become {"a"}.
    val fields = if (obj.has("fields")) obj.getJSONArray("fields").let { a -> List(a.length()) { a.optString(it) }.toSet() } else emptySet()
    val urls = if (obj.has("urls")) obj.getJSONArray("urls").let { a -> List(a.length()) { a.optString(it) }.toSet() } else emptySet()
    val excludeds = if (obj.has("excludeds")) obj.getJSONArray("excludeds").let { a -> List(a.length()) { a.optString(it) }.toSet() } else emptySet()
    return ApiEncryptionConfig(fields, urls, excludeds)
}

internal fun updateEncryptionConfig(rules: List<CmsInfo>) {
    // When encryption is disabled, the stored config is left untouched.
    if (!ApiEncryption.enabled()) return
    val protectRule = rules.firstOrNull { it.api == "_protect" }
    if (protectRule != null) {
        ApiEncryption.updateConfig(
            protectRule.toClientEncryptionConfig() ?: ApiEncryptionConfig.EMPTY,
            protectRule.toServerEncryptionConfig() ?: ApiEncryptionConfig.EMPTY
        )
    } else {
        // With no _protect entry both sides are reset to EMPTY, so settings from an earlier load
        // do not linger.
        ApiEncryption.updateConfig(ApiEncryptionConfig.EMPTY, ApiEncryptionConfig.EMPTY)
    }
}
