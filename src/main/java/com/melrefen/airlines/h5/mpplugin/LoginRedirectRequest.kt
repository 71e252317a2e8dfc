/*
 * Carries a post-login redirect for one app instance and converts it to and from a JSON call
 * envelope. toJson names AuthPlugin and METHOD, puts redirectUrl under params, and puts instanceId
 * and appId under params.common. fromJson reads those same paths back.
 */
package com.melrefen.airlines.h5.mpplugin

import com.alibaba.fastjson.JSONObject

data class LoginRedirectRequest(
    val redirectUrl: String,
    val instanceId: String,
    val appId: String
) {
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("plugin", "AuthPlugin")
            put("invoke", METHOD)
            put(
                "params",
                JSONObject().apply {
                    put("redirectUrl", redirectUrl)
                    put(
                        "common",
                        JSONObject().apply {
                            put("instanceId", instanceId)
                            put("appId", appId)
                        }
                    )
                }
            )
        }
    }

    companion object {
        const val METHOD = "__internalRedirectAfterLogin"

        fun fromJson(json: JSONObject): LoginRedirectRequest {
            val params = json.getJSONObject("params")
            val common = params?.getJSONObject("common")
            // A missing params or common object, or a missing key, becomes an empty string rather
            // than an error. Values are trimmed, so " a " comes back as "a" after a round trip.
            return LoginRedirectRequest(
                redirectUrl = params?.getString("redirectUrl")?.trim().orEmpty(),
                instanceId = common?.getString("instanceId")?.trim().orEmpty(),
                appId = common?.getString("appId")?.trim().orEmpty()
            )
        }
    }
}
