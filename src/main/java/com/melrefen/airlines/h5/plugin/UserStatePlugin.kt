/*
 * Receives user-state actions that the H5 web layer sends over the Cordova bridge, and passes them
 * to the app's user manager and H5 router. Login payloads are parsed with LoginResultParser and
 * saved inside h5Scope coroutines, so a failure is logged rather than thrown back to the bridge.
 * Card applications open an H5 page on the UI thread and report that page's result through the
 * callback. The success actions save login info, then close the current page with a result bundle.
 */
package com.melrefen.airlines.h5.plugin

import android.app.Activity.RESULT_OK
import android.os.Bundle
import androidx.core.os.bundleOf
import com.melrefen.airlines.data.exception.messageOrDefault
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.domain.auth.LoginResultParser
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.h5.model.Active
import com.melrefen.airlines.h5.plugin.base.BasePlugin
import com.melrefen.airlines.h5.plugin.base.H5Response
import com.zalnolia.hnairlib.wrap.GsonWrap
import kotlinx.coroutines.launch
import org.apache.cordova.CallbackContext
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder

/**
 * H5用户状态插件：同步登录状态、申请会员卡、用户信息变更与退出登录
 */
class UserStatePlugin : BasePlugin() {
    /**
     * Only APPLY_CARD answers through the callback; every other branch returns nothing to H5, and
     * unknown actions are only logged.
     */
    override fun onHandleAsyncCall(action: String, args: JSONArray, callback: CallbackContext) {
        when (action) {
            SYNC_LOGIN_STATUS -> {
                //hc登录后同步登录状态给App。
                val loginJson = args.optString(0) ?: return
                devLog(action, "loginJson:$loginJson")
                h5Scope.launch {
                    try {
                        val userInfo = LoginResultParser().invoke(loginJson)
                        AppInjector.userManager.saveLoginInfo(userInfo)
                    } catch (t: Throwable) {
                        devLog(action, "${t.messageOrDefault()}，是否传参有误:$loginJson", true)
                    }
                }
            }

            APPLY_CARD -> {
                //根据type打开申请页或引导页，并把申请结果回传给H5
                val args = args.optString(0)
                // The first argument must be a JSON object string carrying "type" and
                // "activityParam".
                val jsonObject = JSONObject(args)
                val type = jsonObject.optString("type")
                val activityParamStr = jsonObject.optString("activityParam")
                // Only "apply" opens the member upgrade confirmation page, and any other type,
                // including empty, opens the lite user guide. Both wrap activityParam in Active,
                // serialize it to JSON and URL-encode it as the path suffix.
                val targetUrl = if ("apply" == type) {
                    H5Router.Path.UPGRADE_JP_MEMBER_CONFIRM + URLEncoder.encode(GsonWrap.toJson(Active(activityParamStr)), "utf-8")
                } else {
                    "/login/liteUserGuide/force/app/" + URLEncoder.encode(GsonWrap.toJson(Active(activityParamStr)), "utf-8")
                }
                // Navigation is posted to the UI thread because this handler may run elsewhere.
                runOnUiThread {
                    H5Router.createNav(context, targetUrl)
                            .setResultCallback(object : H5Router.ResultCallback {
                                override fun onH5Result(bundle: Bundle) {
                                    val activityResultCode = bundle.getInt("h5_result_code")
                                    val finishMsg = bundle.getString("h5_result_event")
                                    // The result is true only when the code is RESULT_OK and the
                                    // event is "applyCardSuccess", as built by the success branch
                                    // below. A closed page with a "securityVerifySuccess" event
                                    // therefore reports false.
                                    val isSuccess = activityResultCode == RESULT_OK && ACTION_APPLY_MEMBER_SUCCESS == finishMsg
                                    callback.success(H5Response.success(mutableMapOf("success" to isSuccess)))
                                }
                            })
                }
            }
            // The pages opened by applyCard send these actions; the bundle keys below are the ones
            // read in onH5Result.
            ACTION_APPLY_MEMBER_SUCCESS,
            ACTION_SECURITY_VERIFY_SUCCESS -> {
                //保存登录信息后关闭页面，并把结果带回上一页
                val loginJson = args.optString(0)
                devLog(action, "loginJson:$loginJson")
                h5Scope.launch {
                    try {
                        val loginUser = LoginResultParser().invoke(loginJson!!)
                        AppInjector.userManager.saveLoginInfo(loginUser)
                        // The page closes only after the login info is saved, and a parse or save
                        // failure leaves the page open.
                        runOnUiThread {
                            val bundle = bundleOf(
                                "h5_result_code" to RESULT_OK,
                                "h5_result_event" to action,
                                "h5_result_data" to loginUser
                            )
                            h5Host.onH5BackPressed(bundle)
                        }
                    } catch (t: Throwable) {
                        devLog(action, "${t.messageOrDefault()}，是否传参有误:$loginJson", true)
                    }
                }
            }
            ACTION_USER_INFO_CHANGE -> {
                //用户身份信息更新
                devLog(action, "用户身份/重要信息变更，刷新用户标签")
                AppInjector.userManager.refreshUserTags()
            }
            ACTION_LOGOUT -> {
                AppInjector.userManager.onLogout()
            }
            else -> {
                devLog(action, "暂未支持或升级最新版本", true)
            }
        }
    }

    companion object {
        /**
         * These values are the action strings H5 sends; "applyCardSuccess" also serves as the
         * result event compared above.
         */
        const val SYNC_LOGIN_STATUS = "syncLoginStatus"
        const val APPLY_CARD = "applyCard"
        const val ACTION_APPLY_MEMBER_SUCCESS = "applyCardSuccess"
        private const val ACTION_LOGOUT = "logout"
        const val ACTION_SECURITY_VERIFY_SUCCESS = "securityVerifySuccess"
        const val ACTION_USER_INFO_CHANGE = "userInfoChange"
    }
}
