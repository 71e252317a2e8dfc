/*
 * Packs a carry-on title, URL and HTML into JSON, encodes it as Base64 and places it in the path
 * of a placeholder URL, so it can travel as a link target. decodePayload reverses this. Both
 * directions share base64Flags, so changing them breaks decoding of links that were already built.
 * Decoding accepts the http or https prefix, any URI whose host is the placeholder, or an
 * "hna-carry-on-inline:" prefix.
 */
package com.melrefen.airlines.domain.book

import android.net.Uri
import android.util.Base64
import org.json.JSONObject
import java.nio.charset.StandardCharsets

internal object BookCarryOnInlineHtmlStore {

    /**
     * URL_SAFE uses '-' and '_' instead of '+' and '/', and NO_WRAP avoids line breaks, so the
     * encoded text stays one path segment.
     */
    private val base64Flags = Base64.URL_SAFE or Base64.NO_WRAP

    @JvmStatic
    fun buildCarryOnUrl(
        title: String?,
        url: String?,
        html: String?
    ): String? {
        val normalizedUrl = url?.trimToNull()
        val normalizedHtml = html?.trimToNull()
        // A title alone is not enough to build a link; with no URL and no HTML there is nothing to
        // open.
        if (normalizedUrl == null && normalizedHtml == null) {
            return null
        }
        val payload = JSONObject()
        title?.trimToNull()?.let { payload.put("title", it) }
        normalizedUrl?.let { payload.put("url", it) }
        normalizedHtml?.let { payload.put("html", it) }
        val encoded = Base64.encodeToString(payload.toString().toByteArray(StandardCharsets.UTF_8), base64Flags)
        return "http://hna-carryon.placeholder/$encoded"
    }

    @JvmStatic
    fun decodePayload(toAction: String?): Payload? {
        val raw = toAction?.trim()?.takeIf { it.isNotBlank() } ?: return null
        val encoded = extractEncodedPayload(raw) ?: return null
        if (encoded.isBlank()) {
            return null
        }
        return try {
            val decoded = String(Base64.decode(encoded, base64Flags), StandardCharsets.UTF_8)
            val json = JSONObject(decoded)
            val html = json.optTrimmedString("html")
            val url = json.optTrimmedString("url")
            // This mirrors buildCarryOnUrl: a payload needs HTML or a URL, and a title alone
            // yields null.
            if (html == null && url == null) return null
            Payload(
                title = json.optTrimmedString("title"),
                html = html,
                url = url
            )
        } catch (e: Exception) {
            // Malformed Base64 or JSON gives null instead of throwing to the caller.
            null
        }
    }

    private fun extractEncodedPayload(raw: String): String? {
        if (raw.regionMatches(0, "http://hna-carryon.placeholder/", 0, 31, ignoreCase = true)) {
            return raw.substring(31).substringBefore("#").substringBefore("?")
        }
        if (raw.regionMatches(0, "https://hna-carryon.placeholder/", 0, 32, ignoreCase = true)) {
            return raw.substring(32).substringBefore("#").substringBefore("?")
        }
        val uri = Uri.parse(raw)
        // This fallback covers other schemes or extra path parts and takes only the last path
        // segment.
        if (uri.host?.equals("hna-carryon.placeholder", ignoreCase = true) == true) {
            return uri.lastPathSegment?.substringBefore("#")?.substringBefore("?")
        }
        if (raw.regionMatches(0, "hna-carry-on-inline:", 0, 20, ignoreCase = true)) {
            return raw.substring(20).substringBefore("#").substringBefore("?")
        }
        return null
    }

    /**
     * optString returns "" for a missing key, which trimToNull turns into null.
     */
    private fun JSONObject.optTrimmedString(name: String): String? =
        optString(name, "").trimToNull()

    private fun String?.trimToNull(): String? = this?.trim()?.takeIf { it.isNotEmpty() }

    internal data class Payload(
        val title: String?,
        val html: String?,
        val url: String?
    ) {
        /**
         * A title made only of whitespace also falls back to the default.
         */
        fun titleOrDefault(default: String): String = title?.trimToNull() ?: default
    }
}
