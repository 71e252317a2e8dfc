/*
 * Encrypts one field for web pages through a synchronous plugin call. The first argument is a JSON
 * string, and its "value" entry is encrypted with HttpRequestRsaFieldEncrypt. The encrypted text
 * is returned inside a Cordova success response, and any other action gets an error response.
 */
package com.melrefen.airlines.h5.plugin

import com.melrefen.airlines.h5.plugin.base.BasePlugin
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil
import com.zalnolia.hnairlib.util.HttpRequestRsaFieldEncrypt
import org.json.JSONArray
import org.json.JSONObject

/**
 * RSA加密
 */
class RSAPlugin : BasePlugin() {

    override fun handleSyncCall(action: String, args: JSONArray): String {
        return when (action) {
            "encrypt" -> {
                val valueStr = args.optString(0)
                // optString returns an empty string when argument 0 is absent, and JSONObject then
                // throws, as it does for text that is not JSON or that has no "value" key.
                val valueJson = JSONObject(valueStr)
                val value = valueJson.getString("value")
                val password = HttpRequestRsaFieldEncrypt.encryptFieldValue(value)
                log("插件加密后 $password")
                val result = mutableMapOf<String, String>()
                result["result"] = password
                return CordovaResponseUtil.createSucceedResponse(result)
                    .replace("\\n", "")
                    .replace("\\u003d", "=")

            }
            else -> {
                // An unknown action is logged with devLog and answered with an error response,
                // without throwing.
                devLog(action, PLUGIN_UNSUPPORT, true)
                CordovaResponseUtil.createErrorResponse("插件调用失败")
            }
        }
    }

    companion object {
        private const val ENCRYPT = "encrypt"
    }
}
