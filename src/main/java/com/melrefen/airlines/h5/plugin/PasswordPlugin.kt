/*
 * Reacts to two completion events sent from H5 password pages and returns no callback result.
 * After a password update, a logged-in user is logged out, the H5 page is closed with a result
 * bundle, and login is opened single-top. After a consumption password is set, the page is closed
 * and the user center is shown. Any other action only writes a developer log.
 */
package com.melrefen.airlines.h5.plugin

import androidx.core.os.bundleOf
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.h5.plugin.base.BasePlugin
import com.melrefen.airlines.ui.login.LoginActivity
import com.melrefen.airlines.ui.main.MainActivity
import org.apache.cordova.CallbackContext
import org.json.JSONArray

/**
 * 修改密码完成
 */
internal class PasswordPlugin : BasePlugin() {

    override fun onHandleAsyncCall(action: String, args: JSONArray, callback: CallbackContext) {
        when (action) {
            UPDATE_PASSWORD_COMPLETE -> {
                // Logout runs only when a session exists, so a logged-out user goes straight to
                // the UI steps.
                if (AppInjector.userManager.isLogin()) {
                    AppInjector.userManager.onLogout()
                }
                runOnUiThread {
                    // The bundle carries result code -1, the action name as the event, and true as
                    // the data.
                    val bundle = bundleOf(
                        "h5_result_code" to -1,
                        "h5_result_event" to action,
                        "h5_result_data" to true
                    )
                    h5Host.onH5BackPressed(bundle)
                }

                // This is posted after the close step, as its own UI task.
                runOnUiThread { activity ->
                    LoginActivity.startLoginActivitySingleTop(activity, null, false)
                }
            }

            SET_CONSUMPTION_PASSWORD_COMPLETE -> {
                // The page is closed before the user center is opened, within one UI task.
                runOnUiThread { activity ->
                    h5Host.onH5BackPressed()
                    MainActivity.gotoUserCenterPage(activity)
                }
            }

            else ->
                devLog(action, "暂未支持或升级最新版本", true)
        }
    }

    companion object {
        private const val UPDATE_PASSWORD_COMPLETE = "updatePasswordComplete"
        /**
         * Unlike the update action, this name is visible to other classes.
         */
        const val SET_CONSUMPTION_PASSWORD_COMPLETE = "setConsumptionPasswordComplete"
    }
}
