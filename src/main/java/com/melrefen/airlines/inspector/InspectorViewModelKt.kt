/*
 * Checks text typed into the inspector and classifies it as an hna2app deep link or an http/https
 * web URL, or returns an error message for the UI.
 */
package com.melrefen.airlines.inspector

import android.net.Uri

/**
 * Matched against the lowercased scheme, so entries must stay lowercase.
 */
private val webSchemes = setOf("http", "https")

internal fun parseRoute(input: String): InspectorRouteParseResult {
    val trimmed = input.trim()
    if (trimmed.isBlank()) {
        return InspectorRouteParseResult(errorMessage = "请输入 Deep Link 或 URL")
    }
    // Any exception from Uri.parse is turned into a format error instead of propagating.
    val uri = try {
        Uri.parse(trimmed)
    } catch (e: Exception) {
        return InspectorRouteParseResult(errorMessage = "地址格式不正确")
    }
    // A missing scheme becomes an empty string, which matches no branch and falls to the
    // unsupported-address error.
    val scheme = uri.scheme?.lowercase().orEmpty()
    return when {
        scheme == "hna2app" && !uri.host.isNullOrBlank() -> InspectorRouteParseResult(
            route = InspectorRoute(
                value = trimmed,
                type = InspectorRouteType.DEEP_LINK,
            )
        )

        scheme in webSchemes && !uri.host.isNullOrBlank() -> InspectorRouteParseResult(
            route = InspectorRoute(
                value = trimmed,
                type = InspectorRouteType.WEB_URL,
            )
        )

        else -> InspectorRouteParseResult(errorMessage = "仅支持 hna2app、http 或 https 地址")
    }
}
