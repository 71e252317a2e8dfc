/*
 * Handles the web page's user-state actions. applyCard opens the member-card page for a result and
 * tells the page whether it ended with the apply-success event. logout is passed to the app
 * component. The security-verify and apply-success actions parse the login JSON sent by the page.
 * When the login succeeds they save it and send a result bundle back to the host, using the same
 * keys that the applyCard callback reads.
 */
package com.zalnolia.melrefen.cordova.plugin

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import com.melrefen.airlines.business.login.domains.LoginDomain
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.h5.H5Navigator
import com.melrefen.airlines.h5.plugin.H5Dispatcher
import com.zalnolia.melrefen.cordova.model.Active
import com.zalnolia.melrefen.cordova.plugin.base.BasePlugin
import com.zalnolia.melrefen.cordova.plugin.base.H5Response
import com.zalnolia.hnairlib.wrap.GsonWrap
import java.net.URLEncoder
import org.apache.cordova.CallbackContext
import org.json.JSONArray
import org.json.JSONObject

class UserStatePlugin : BasePlugin() {
    companion object {
        private const val ACTION_LOGOUT = "logout"
        const val ACTION_SECURITY_VERIFY_SUCCESS = "securityVerifySuccess"
        /** 申请会员卡 */
        const val APPLY_CARD = "applyCard"
        /**
         * Serves two roles: the action name the page calls, and the event name that the applyCard
         * callback compares against.
         */
        const val ACTION_APPLY_MEMBER_SUCCESS = "applyCardSuccess"
    }

    /**
     * Only the async path is overridden. A call without a callback falls through to the base
     * handleSyncCall, which returns null, so the caller gets "".
     */
    override fun onHandleAsyncCall(
        action: String,
        args: JSONArray,
        callback: CallbackContext,
    ) {
        when (action) {
            APPLY_CARD -> {
                // args[0] must be a JSON object string. If it is missing, optString gives "", and
                // JSONObject("") throws JSONException.
                val obj = JSONObject(args.optString(0))
                // optString returns "" for an absent key, so a missing type takes the force
                // branch.
                val type = obj.optString("type")
                val activityParam = obj.optString("activityParam")
                // Only the exact string "apply" selects the apply path; any other value, including
                // "", selects force. The Active payload is turned into JSON and URL-encoded as
                // UTF-8 so that its braces and quotes survive inside one path segment.
                val url = if ("apply" == type) {
                    "/login/liteUserGuide/apply/app/${
                        GsonWrap.toJsonWithOptions(Active(activityParam), false)
                            .let { json ->
                                URLEncoder.encode(
                                    json,
                                    "utf-8"
                                )
                            }
                    }"
                } else {
                    "/login/liteUserGuide/force/app/${
                        GsonWrap.toJsonWithOptions(Active(activityParam), false)
                            .let { json ->
                                URLEncoder.encode(
                                    json,
                                    "utf-8"
                                )
                            }
                    }"
                }
                // Runs on the UI thread only if an activity can be found. When none is found,
                // nothing is opened and the callback gets no reply.
                runOnUiThread {
                    H5Navigator.open(context, url)
                        .startForResult(100, object : H5Navigator.H5ResultCallback {
                            override fun onH5Result(bundle: Bundle) {
                                // getInt returns 0 for a missing key. Activity.RESULT_OK is -1, so
                                // a bundle without a code counts as not successful.
                                val resultCode =
                                    bundle.getInt("h5_result_code")
                                val eventName =
                                    bundle.getString("h5_result_event")
                                // success is true only when both checks pass. For example, a
                                // RESULT_OK bundle whose event is securityVerifySuccess still
                                // gives {"success": false}. The callback always receives a success
                                // response, and the outcome sits in that flag.
                                callback.success(
                                    H5Response.success(
                                        mapOf(
                                            Pair(
                                                "success",
                                                Activity.RESULT_OK == resultCode
                                                        && ACTION_APPLY_MEMBER_SUCCESS == eventName
                                            )
                                        )
                                    )
                                )
                            }
                        })
                }
            }
            ACTION_LOGOUT -> {
                // Delegates to the app component. Nothing is sent back through the callback.
                AppComponent.component().onLogout()
            }
            ACTION_SECURITY_VERIFY_SUCCESS, ACTION_APPLY_MEMBER_SUCCESS -> {
                val loginJson = args.optString(0)
                // Runs before parsing, so the raw payload is reported even when parsing later
                // fails.
                H5Dispatcher.dispatch(
                    this, action, "loginJson:$loginJson", false
                )
                val loginResponse =
                    loginJson?.let { LoginDomain().parseLoginResponse(loginJson) }
                // Only a parsed response whose isSuccess is true is saved. A null or unsuccessful
                // response goes to the error dispatch.
                if (loginResponse?.isSuccess == true) {
                    AppComponent.component().saveLoginInfo(loginResponse)
                    runOnUiThread {
                        // These keys match the ones onH5Result reads. bundleOf throws
                        // IllegalArgumentException if loginResponse is not a type a Bundle can
                        // hold, such as Parcelable or Serializable.
                        val bundle = bundleOf(
                            "h5_result_code" to Activity.RESULT_OK,
                            "h5_result_event" to action,
                            "h5_result_data" to loginResponse
                        )
                        h5Host.sendResult(bundle)
                    }
                } else {
                    // The message uses errorMessage when present and the default failure text
                    // otherwise. It then appends the raw JSON so a bad argument can be seen.
                    H5Dispatcher.dispatch(
                        this,
                        action,
                        "${loginResponse?.errorMessage ?: "登录失败"}，是否传参有误:$loginJson",
                        true
                    )
                }
            }
            else -> {
                // Any action not listed above is answered with the not-supported message.
                H5Dispatcher.dispatch(this, action, "暂未支持或升级最新版本", true)
            }
        }
    }
}
