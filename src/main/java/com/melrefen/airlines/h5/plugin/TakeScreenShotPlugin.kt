/*
 * Lets web pages switch the window's FLAG_SECURE on or off, which blocks or allows screenshots of
 * the host activity. Async calls go through asyncResult on the main dispatcher and then use the
 * same path as sync calls. onHandleCall passes the action to handleAction, which chooses the
 * routine that adds the flag or the one that clears it. Each routine reports success only when
 * both the activity and its window exist. The Boolean result becomes an H5Response string.
 */
package com.melrefen.airlines.h5.plugin

import android.view.WindowManager
import com.melrefen.airlines.h5.plugin.base.BasePlugin
import com.melrefen.airlines.h5.plugin.base.H5Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.cordova.CallbackContext
import org.json.JSONArray

/**
 * 禁止截屏
 */
open class TakeScreenShotPlugin : BasePlugin() {

    private fun cancelForbiddenTakeScreen(action: String, args: JSONArray): String {
        // The activity is copied into a local value so the null check and the window lookup use
        // the same reference.
        val activity = activity
        val window = activity?.window
        val response: Boolean
        if (activity != null && window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            response = true
        } else {
            response = false
        }
        return response.toResponse(action)
    }

    private fun forbiddenTakeScreen(action: String, args: JSONArray): String {
        val activity = activity
        val window = activity?.window
        val response: Boolean
        if (activity != null && window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            response = true
        } else {
            response = false
        }
        return response.toResponse(action)
    }

    /**
     * Action names must match exactly, and an unmatched name gives an error response naming that
     * action.
     */
    private fun handleAction(action: String, args: JSONArray): String {
        return when (action) {
            ACTION_FORBIDDEN_TAKE_SCREEN -> forbiddenTakeScreen(
                action,
                args
            )
            ACTION_CANCEL_FORBIDDEN_TAKE_SCREEN -> cancelForbiddenTakeScreen(
                action,
                args
            )
            else -> {
                H5Response.error(message = "$action don't support")
            }
        }
    }

    /**
     * For example, true with "forbiddenTakeScreen" gives a success response with
     * "forbiddenTakeScreen execute succeed", and false gives "forbiddenTakeScreen execute error".
     */
    private fun Boolean.toResponse(action: String) = if (this) {
        H5Response.success("$action execute succeed")
    } else {
        H5Response.error(message = "$action execute error")
    }

    /**
     * Window flags are changed on the main thread. Main.immediate runs the call at once when it is
     * already on that thread, rather than posting it for later.
     */
    override fun onHandleAsyncCall(action: String, args: JSONArray, context: CallbackContext) {
        asyncResult(context) {
            withContext(Dispatchers.Main.immediate) { onHandleCall(action, args) }
        }
    }

    override fun onHandleCall(action: String, args: JSONArray): String {
        return handleAction(action, args)
    }

    companion object {
        // 禁止截屏
        private const val ACTION_FORBIDDEN_TAKE_SCREEN: String = "forbiddenTakeScreen"

        // 取消禁止截屏
        private const val ACTION_CANCEL_FORBIDDEN_TAKE_SCREEN: String = "cancelForbiddenTakeScreen"

        const val SPFS_NATIVE_CACHE_NAME = "Cordova.TakeScreenShotPlugin"
    }
}
