/*
 * Reads login-redirect fields from call arguments and picks the caller's app id, preferring one
 * looked up from the runtime instance over the appId in the common block.
 */
package com.melrefen.airlines.h5.mpplugin.plugin

import org.json.JSONObject

internal object AuthLoginRedirect {
    fun readRedirectUrl(args: JSONObject): String {
        return args.optString("redirectUrl").orEmpty().trim()
    }

    /**
     * Missing common or instanceId gives an empty string, so this returns null; a non-blank value
     * is kept untrimmed, unlike appId.
     */
    fun readInstanceId(args: JSONObject): String? {
        return args.optJSONObject("common")
            ?.optString("instanceId")
            ?.takeUnless { it.isBlank() }
    }

    fun readAppId(args: JSONObject): String? {
        return args.optJSONObject("common")
            ?.optString("appId")
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
    }

    fun resolveAppId(
        instanceId: String?,
        resolveInstance: (String) -> String?,
        commonAppId: String?,
    ): String? {
        // Example: instanceId "a" resolving to "" falls back to commonAppId " x ", giving "x";
        // when neither is usable the result is null.
        val runtimeAppId = instanceId
            ?.takeUnless { it.isBlank() }
            ?.let(resolveInstance)
            ?.takeUnless { it.isBlank() }
        return runtimeAppId ?: commonAppId?.trim()?.takeIf { it.isNotEmpty() }
    }
}
