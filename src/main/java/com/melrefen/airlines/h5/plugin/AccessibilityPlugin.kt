/*
 * Bridges three web-page calls about the device's screen reader to Android accessibility APIs and
 * returns each outcome as an H5Response JSON string. Calls arrive through onHandleAsyncCall, which
 * moves onto the main thread and runs the synchronous onHandleCall, whose when-dispatch picks one
 * private handler by action name. The status and can-open checks need only the plugin's context,
 * while opening settings also needs a live activity. Both settings handlers build the same intent
 * through accessibilitySettingsIntent, so the can-open answer is the same check made just before
 * launching.
 */
package com.melrefen.airlines.h5.plugin

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import com.melrefen.airlines.h5.plugin.base.BasePlugin
import com.melrefen.airlines.h5.plugin.base.H5Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.cordova.CallbackContext
import org.json.JSONArray

class AccessibilityPlugin : BasePlugin() {

    companion object {
        private const val ACTION_GET_SCREEN_READER_STATUS = "getScreenReaderStatus"
        private const val ACTION_OPEN_SCREEN_READER_SETTINGS = "openScreenReaderSettings"
        private const val ACTION_CAN_OPEN_SCREEN_READER_SETTINGS = "canOpenScreenReaderSettings"

        /**
         * Error codes are sent back to the page as strings; 301004 covers both a missing activity
         * and a launch that throws.
         */
        private const val ERROR_STATUS_UNSUPPORTED = "301001"
        private const val ERROR_SETTINGS_UNSUPPORTED = "301003"
        private const val ERROR_OPEN_FAILED = "301004"
        private const val ERROR_UNSUPPORTED_ACTION = "UNSUPPORTED_ACTION"
    }

    override fun onHandleAsyncCall(
        action: String,
        args: JSONArray,
        callbackContext: CallbackContext
    ) {
        asyncResult(callbackContext) {
            // Main.immediate runs the handler on the main thread, with no redispatch when the
            // caller is already there, because the handlers read system services and start an
            // activity; the string returned is the block's result given to asyncResult.
            withContext(Dispatchers.Main.immediate) {
                onHandleCall(action, args)
            }
        }
    }

    override fun onHandleCall(action: String, args: JSONArray): String {
        return when (action) {
            ACTION_GET_SCREEN_READER_STATUS -> getScreenReaderStatus()
            ACTION_OPEN_SCREEN_READER_SETTINGS -> openScreenReaderSettings()
            ACTION_CAN_OPEN_SCREEN_READER_SETTINGS -> canOpenScreenReaderSettings()
            else -> H5Response.error(ERROR_UNSUPPORTED_ACTION, "don't support action: $action")
        }
    }

    private fun getScreenReaderStatus(): String {
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            ?: return H5Response.error(ERROR_STATUS_UNSUPPORTED, "当前设备不支持准确查询屏幕朗读状态")

        return H5Response.success(
            mapOf(
                "enabled" to accessibilityManager.isTouchExplorationEnabled
            )
        )
    }

    private fun openScreenReaderSettings(): String {
        val currentActivity = activity
            ?: return H5Response.error(ERROR_OPEN_FAILED, "打开屏幕朗读设置失败，请重试或前往系统设置手动操作")

        val intent = accessibilitySettingsIntent()
        // Resolving first turns a device with no accessibility settings screen into the specific
        // 301003 error instead of a failed launch.
        if (currentActivity.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            return H5Response.error(
                ERROR_SETTINGS_UNSUPPORTED,
                "当前设备不支持直接打开屏幕朗读设置，请在系统设置中手动操作"
            )
        }

        // Any exception from startActivity, such as the target going away after the check, is
        // reported as 301004; success carries an empty data map.
        return try {
            currentActivity.startActivity(intent)
            H5Response.success(emptyMap<String, Any?>())
        } catch (e: Exception) {
            H5Response.error(ERROR_OPEN_FAILED, "打开屏幕朗读设置失败，请重试或前往系统设置手动操作")
        }
    }

    private fun canOpenScreenReaderSettings(): String {
        val intent = accessibilitySettingsIntent()
        val supported = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null

        return H5Response.success(
            mapOf(
                "supported" to supported
            )
        )
    }

    private fun accessibilitySettingsIntent(): Intent {
        return Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).apply {
            // The new-task flag does not affect resolution, so the can-open check and the real
            // launch resolve this intent the same way.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
