/*
 * Handles device-level H5 calls. The async selectPicture action stores the caller's
 * CallbackContext and opens UniImageActivity. The picture result comes back later as a local
 * broadcast on "SERVICE_RESULT_ACTION", which resultReceiver turns into a success or error on the
 * stored context. The receiver is registered in onCreate and unregistered in onDestroy, so results
 * only arrive between those two calls. Sync calls return the AppInfo for getAppInfo, and a passed
 * flag with a timestamp for any other action.
 */
package com.melrefen.airlines.h5.mpplugin.plugin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melrefen.airlines.h5.mpplugin.UniImageActivity
import com.melrefen.airlines.h5.mpplugin.model.AppInfo
import com.melrefen.airlines.h5.plugin.base.H5Response
import org.apache.cordova.CallbackContext
import org.json.JSONObject

@Suppress("UNUSED")
class DevicePlugin : BasePlugin() {

    /**
     * Holds the context of the most recent selectPicture call, and each new call replaces it. The
     * broadcast result goes only to this latest caller.
     */
    var callbackContext: CallbackContext? = null
    override fun onCreate(context: Context) {
        super.onCreate(context)
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(resultReceiver, IntentFilter("SERVICE_RESULT_ACTION"))
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(resultReceiver)
    }

    @Suppress("SameParameterValue")
    override fun onHandleAsyncCall(action: String, json: JSONObject, callbackContext: CallbackContext) {
        when (action) {
            ACTION_SELECT_PICTURE -> {
                this.callbackContext = callbackContext
                // A missing picResult or type is sent as an empty string.
                val picResult = if (json.has("picResult")) {
                    json.getString("picResult")
                } else {
                    ""
                }
                val type = if (json.has("type")) {
                    json.getString("type")
                } else {
                    ""
                }
                // A value of "  2048 " is trimmed and becomes 2048L. A value of "2MB" fails to
                // parse and gives null, so the maxSizeBytes extra is left out.
                val maxSizeBytes: Long? = if (json.has("maxSizeBytes")) {
                    try {
                        val maxSizeBytesString = json.getString("maxSizeBytes")
                        maxSizeBytesString.trim().toLong()
                    } catch (_: Exception) {
                        @Suppress("ktlint")
                        null
                    }
                } else {
                    null
                }
                val intent = Intent(context, UniImageActivity::class.java)
                // A new-task flag is needed because this context may not be an Activity, and
                // starting an activity from such a context requires the flag.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("picResult", picResult)
                intent.putExtra("type", type)
                if (maxSizeBytes != null) {
                    intent.putExtra("maxSizeBytes", maxSizeBytes)
                }
                context.startActivity(intent)
                // Return here so that selectPicture does not fall through to the base "not found"
                // error.
                return
            }

            else -> {}
        }
        return super.onHandleAsyncCall(action, json, callbackContext)
    }

    private val resultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            @Suppress("NAME_SHADOWING")
            val result = intent?.getStringExtra("data")
            // A missing or empty "data" extra is reported as an error with code "-1" and an empty
            // message.
            if (result == null || TextUtils.isEmpty(result)) {
                callbackContext?.error(H5Response.error("-1", ""))
                return
            }
            // The exact string "no authority" is turned into the storage-permission error message.
            if ("no authority" == result) {
                callbackContext?.error(H5Response.error("-1", "您没有给程序读写存储权限"))
                return
            }
            // Any other non-empty string is passed back as the success payload.
            callbackContext?.success(H5Response.success(result))
        }
    }

    override fun onHandleCall(action: String, json: JSONObject): String {
        when (action) {
            ACTION_GET_APP_INFO -> {
                return H5Response.success(AppInfo())
            }

            // Every other action answers with the baseline check result
            else -> {
                // For example, a call at time 1700000000000 ms returns
                // {"passed":true,"timestamp":1700000000000} wrapped in a success response.
                return JSONObject().apply {
                    put("passed", true)
                    put("timestamp", System.currentTimeMillis())
                }.let { H5Response.success(it) }
            }
        }
    }

    companion object {
        private const val ACTION_GET_APP_INFO = "getAppInfo"
        private const val ACTION_BASE_LINE_CHECK = "baseLineCheck"
        private const val ACTION_SELECT_PICTURE = "selectPicture"
    }
}
