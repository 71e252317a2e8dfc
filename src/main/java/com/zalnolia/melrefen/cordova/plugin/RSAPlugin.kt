/*
 * Encrypts one string for H5 pages through the synchronous encrypt action using
 * HttpRequestRsaFieldEncrypt. The plaintext is the "value" field of a JSON object in the first
 * argument, and the ciphertext is returned under "result". Any other action is reported to
 * H5Reporter and answered with an error.
 */
package com.zalnolia.melrefen.cordova.plugin

import com.melrefen.airlines.h5.report.H5Reporter
import com.zalnolia.melrefen.cordova.plugin.base.BasePlugin
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil
import com.zalnolia.hnairlib.util.HttpRequestRsaFieldEncrypt
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedHashMap

class RSAPlugin : BasePlugin() {

    @Throws(JSONException::class)
    override fun handleSyncCall(action: String, args: JSONArray): String? {
        if (action == ENCRYPT) {
            val params = args.optString(0)
            // JSONObject throws if the argument is not JSON, and getString throws if "value" is
            // missing. Both exceptions propagate as declared.
            val strParams = JSONObject(params).getString("value");//以value为key

            //插件里面使用插件内部的秘钥加密
            val encrypt = HttpRequestRsaFieldEncrypt.encryptRsa(strParams)

            val map = LinkedHashMap<String, String>()
            map["result"] = encrypt
            return CordovaResponseUtil.createSucceedResponse(map)
                 .replace("\\n", "").replace("\\u003d", "=")   // 去掉转义的换行，还原转义的等号

        } else {
            H5Reporter.report(this, action, "暂未支持或升级最新版本", true)
            return CordovaResponseUtil.createErrorResponse("插件调用失败")
        }
    }

    companion object {
        private const val ENCRYPT = "encrypt"
    }
}
