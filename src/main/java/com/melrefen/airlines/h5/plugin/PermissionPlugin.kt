/*
 * Cordova plugin that lets H5 pages check, open settings for, and request notification and
 * microphone permissions. Synchronous calls serve getSupportTypes and check, while open and
 * request must come asynchronously and answer through the callback context from the UI thread.
 * Status comes from live permission checks, the rationale flag and a "known permanently denied"
 * flag in shared preferences, merged by resolveRuntimePermissionStatus. Request outcomes update
 * that flag so later checks agree.
 */
package com.melrefen.airlines.h5.plugin

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.melrefen.airlines.common.BaseAppActivity
import com.melrefen.airlines.h5.plugin.base.BasePlugin
import com.melrefen.airlines.h5.plugin.base.H5Response
import com.zalnolia.hnairlib.util.NotificationsUtils
import org.apache.cordova.CallbackContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * native-plugin: permission 安卓端原生能力
 *
 * 当前支持能力：
 * - Action.getSupportTypes：返回是否支持 NOTIFICATION/MICROPHONE
 * - Action.check: 查询是否支持 -> 查询通知栏/麦克风权限是否开启
 * - Action.open: 打开系统权限设置页 -> NOTIFICATION/MICROPHONE/APP_SETTING
 * - Action.request: 打开权限请求面板 -> NOTIFICATION/MICROPHONE
 */
class PermissionPlugin : BasePlugin() {

    companion object {
        private const val ACTION_GET_SUPPORT_TYPES = "getSupportTypes"
        private const val ACTION_CHECK = "check"
        private const val ACTION_OPEN = "open"
        private const val ACTION_REQUEST = "request"

        private const val TYPE_NOTIFICATION = "NOTIFICATION"
        private const val TYPE_MICROPHONE = "MICROPHONE"
        private const val TYPE_APP_SETTING = "APP_SETTING"
        /**
         * check and request accept only these; getSupportTypes returns them joined as
         * "NOTIFICATION,MICROPHONE".
         */
        private val SUPPORT_TYPES = listOf(TYPE_NOTIFICATION, TYPE_MICROPHONE)
        /**
         * open also accepts APP_SETTING, which has no runtime permission behind it.
         */
        private val SUPPORTED_OPEN_TYPES = SUPPORT_TYPES + TYPE_APP_SETTING
        /**
         * Combined with the type, e.g. "permanently_denied_MICROPHONE".
         */
        private const val KEY_PERMANENTLY_DENIED_PREFIX = "permanently_denied_"

        /**
         * Maps each requestable type to its Android permission, the type string given to
         * BaseAppActivity.applyPermission and the lowest SDK with a runtime request; only types
         * listed here can be requested.
         */
        private val RUNTIME_PERMISSION_SPECS = mapOf(
            TYPE_MICROPHONE to RuntimePermissionSpec(
                androidPermission = Manifest.permission.RECORD_AUDIO,
                activityPermissionType = TYPE_MICROPHONE,
                minSdk = Build.VERSION_CODES.M,
            ),
            TYPE_NOTIFICATION to RuntimePermissionSpec(
                androidPermission = Manifest.permission.POST_NOTIFICATIONS,
                activityPermissionType = TYPE_NOTIFICATION,
                minSdk = Build.VERSION_CODES.TIRAMISU,
            ),
        )

        private const val PERMISSION_STATUS_PREFERENCES = "permission_plugin_status"

        private const val ERROR_INVALID_PARAM = "INVALID_PARAM"
        private const val ERROR_UNSUPPORTED_TYPE = "UNSUPPORTED_TYPE"
        private const val ERROR_ACTIVITY_UNAVAILABLE = "ACTIVITY_UNAVAILABLE"
        private const val ERROR_UNSUPPORTED_ACTION = "UNSUPPORTED_ACTION"
        private const val ERROR_OPEN_FAILED = "OPEN_FAILED"
    }

    /**
     * True only if the type has a spec, the device SDK is at least minSdk and the permission is
     * not yet granted; NOTIFICATION on SDK 32 gives false because TIRAMISU is 33.
     */
    private fun canRequestRuntimePermission(type: String): Boolean {
        val spec = RUNTIME_PERMISSION_SPECS[type] ?: return false

        return isRuntimeRequestAvailable(
            sdk = Build.VERSION.SDK_INT,
            minSdk = spec.minSdk,
            permissionGranted = ContextCompat.checkSelfPermission(context, spec.androidPermission)
                == PackageManager.PERMISSION_GRANTED,
        )
    }

    /**
     * 同步 action：各项权限是否支持
     */
    override fun onHandleCall(action: String, args: JSONArray): String {
        when (action) {
            ACTION_GET_SUPPORT_TYPES -> {
                return H5Response.success(mapOf("supportTypes" to SUPPORT_TYPES.joinToString(",")))
            }

            ACTION_CHECK -> {
                return handleCheck(args)
            }

            ACTION_OPEN,
            ACTION_REQUEST,
            -> {
                return H5Response.error(
                    ERROR_UNSUPPORTED_ACTION,
                    "action '$action' must be called asynchronously",
                )
            }

            else -> {
                return H5Response.error(ERROR_UNSUPPORTED_ACTION, "don't support action: $action")
            }
        }
    }

    /**
     * 异步 action：打开指定权限面板、请求指定权限
     */
    override fun onHandleAsyncCall(action: String, args: JSONArray, callbackContext: CallbackContext) {
        when(action) {
            ACTION_REQUEST -> {
                handleRequest(args, callbackContext)
            }
            ACTION_OPEN -> {
                handleOpen(args, callbackContext)
            }
            else -> {
                // Any other action is answered by the synchronous handler and delivered once
                // through the callback.
                callbackContext.result(onHandleCall(action, args))
            }
        }
    }

    /**
     * 同步处理：查询指定权限状态
     *
     * 参数格式：[{"type":"NOTIFICATION"}]
     * 返回格式：{type: "NOTIFICATION", granted: true, permissionStatus: "granted"}
     */
    private fun handleCheck(args: JSONArray): String {
        // For [{"type":"MICROPHONE"}] with the permission granted, this yields type MICROPHONE,
        // granted true, permissionStatus "granted".
        val type = parseType(args)
        if (type.isNullOrEmpty()) return H5Response.error(ERROR_INVALID_PARAM, "type is required")
        if (!SUPPORT_TYPES.contains(type)) {
            return H5Response.error(ERROR_UNSUPPORTED_TYPE, "unsupported type: $type")
        }
        return permissionResponse(type, permissionStatus(type))
    }

    private fun handleOpen(args: JSONArray, callbackContext: CallbackContext) {
        val type = parseType(args)
        if (type.isNullOrEmpty()) {
            callbackContext.result(H5Response.error(ERROR_INVALID_PARAM, "type is required"))
            return
        }
        if (!SUPPORTED_OPEN_TYPES.contains(type)) {
            callbackContext.result(
                H5Response.error(
                    ERROR_UNSUPPORTED_TYPE,
                    "unsupported type: $type",
                ),
            )
            return
        }

        val activity = this.activity
        if (activity == null) {
            callbackContext.result(H5Response.error(ERROR_ACTIVITY_UNAVAILABLE, "Activity is unavailable"))
            return
        }
        // Settings are launched on the UI thread; runCatching turns a thrown launch failure, such
        // as ActivityNotFoundException, into OPEN_FAILED.
        activity.runOnUiThread {
            val opened = runCatching { openSettings(activity, type) }.getOrDefault(false)
            callbackContext.result(
                if (opened) {
                    H5Response.success(null)
                } else {
                    H5Response.error(ERROR_OPEN_FAILED, "Failed to open settings for type: $type")
                },
            )
        }
    }

    private fun handleRequest(args: JSONArray, callbackContext: CallbackContext) {
        val type = parseAndValidatePermissionType(args, callbackContext) ?: return
        // applyPermission exists only on BaseAppActivity, so any other activity counts as
        // unavailable.
        val activity = this.activity as? BaseAppActivity
        val currentStatus = permissionStatus(type)
        val canRequest = canRequestRuntimePermission(type)

        // If already granted or no runtime request is possible, the current status is returned
        // without prompting, even when no activity is present.
        if (!shouldRequestRuntimePermission(currentStatus, canRequest)) {
            callbackContext.result(permissionResponse(type, currentStatus))
            return
        }

        if (activity == null) {
            callbackContext.result(
                H5Response.error(ERROR_ACTIVITY_UNAVAILABLE, "Activity is unavailable"),
            )
            return
        }

        activity.runOnUiThread {
            activity.applyPermission(
                permissionType(type),
                object : BaseAppActivity.IPermissionListener {
                    // The status is re-read rather than assumed granted, and the stored flag is
                    // cleared.
                    override fun onAllowPermission() {
                        setKnownPermanentlyDenied(type, false)
                        callbackContext.result(
                            permissionResponse(
                                type = type,
                                status = permissionStatus(type),
                            ),
                        )
                    }

                    // The flag is stored true only for a permanent denial and cleared otherwise,
                    // so the next check reports the same state.
                    override fun onDenyPermission() {
                        val status = permissionStatusAfterRequest(type, activity)
                        setKnownPermanentlyDenied(type, status == PermissionStatus.PERMANENTLY_DENIED)
                        callbackContext.result(permissionResponse(type, status))
                    }
                },
            )
        }
    }

    /**
     * 解析并校验请求参数中的权限类型。
     *
     * 参数格式：[{"type":"MICROPHONE"}]
     * 成功返回内部权限类型；失败时会直接通过 callbackContext 返回错误响应并返回 null。
     */
    private fun parseAndValidatePermissionType(args: JSONArray, callbackContext: CallbackContext): String? {
        val type = parseType(args)
        if (type.isNullOrEmpty()) {
            callbackContext.result(H5Response.error(ERROR_INVALID_PARAM, "type is required"))
            return null
        }
        if (!SUPPORT_TYPES.contains(type)) {
            callbackContext.result(
                H5Response.error(
                    ERROR_UNSUPPORTED_TYPE,
                    "unsupported type: $type",
                ),
            )
            return null
        }
        return type
    }

    /**
     * 解析 args 中的 type 字段（参数格式为 [{"type":"NOTIFICATION"}]）。
     */
    private fun parseType(args: JSONArray): String? {
        // A missing first element gives "" and thus null; a non-JSON string also gives null, while
        // an object without type gives "", which callers reject as empty.
        val first = args.optString(0)
        if (first.isNullOrEmpty()) return null
        return runCatching { JSONObject(first).optString("type") }.getOrNull()
    }

    /**
     * 构造 H5 成功返回结构。
     */
    private fun permissionResponse(type: String, status: PermissionStatus): String {
        return H5Response.success(
            mapOf(
                "type" to type,
                "granted" to (status == PermissionStatus.GRANTED),
                "permissionStatus" to status.value,
            ),
        )
    }

    /**
     * Unknown types fall back to PERMANENTLY_DENIED; callers validate the type before reaching
     * here.
     */
    private fun permissionStatus(type: String): PermissionStatus {
        return when (type) {
            TYPE_NOTIFICATION -> notificationPermissionStatus()
            TYPE_MICROPHONE -> microphonePermissionStatus()
            else -> PermissionStatus.PERMANENTLY_DENIED
        }
    }

    /**
     * Only DENIED is re-evaluated: as a just-made request, it stays DENIED if the rationale is
     * still shown, otherwise it becomes PERMANENTLY_DENIED.
     */
    private fun permissionStatusAfterRequest(type: String, activity: Activity): PermissionStatus {
        val initialStatus = permissionStatus(type)
        if (initialStatus != PermissionStatus.DENIED) return initialStatus

        return resolveRuntimePermissionStatus(
            granted = false,
            knownPermanentlyDenied = false,
            requested = true,
            rationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, runtimePermission(type)),
        )
    }

    private fun microphonePermissionStatus(): PermissionStatus {
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED
        // Without an activity the rationale cannot be queried and counts as false.
        val rationale = activity?.let {
            ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.RECORD_AUDIO)
        } ?: false

        // A grant or a visible rationale means the system can still prompt, so any stored
        // permanent denial is cleared.
        if (granted || rationale) {
            setKnownPermanentlyDenied(TYPE_MICROPHONE, false)
        }

        // Not granted and no rationale gives PERMANENTLY_DENIED when the flag is set, otherwise
        // DENIED.
        return resolveRuntimePermissionStatus(
            granted = granted,
            knownPermanentlyDenied = isKnownPermanentlyDenied(TYPE_MICROPHONE),
            requested = false,
            rationale = rationale,
        )
    }

    private fun notificationPermissionStatus(): PermissionStatus {
        if (NotificationsUtils.isNotificationEnabled(context)) {
            setKnownPermanentlyDenied(TYPE_NOTIFICATION, false)
            return PermissionStatus.GRANTED
        }

        // Below TIRAMISU there is no runtime notification request, so disabled notifications can
        // only be changed in settings.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return PermissionStatus.PERMANENTLY_DENIED
        }

        val rationale = false
        val granted = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED
        
        if (granted) {
            setKnownPermanentlyDenied(TYPE_NOTIFICATION, false)
            return PermissionStatus.PERMANENTLY_DENIED
        }

        // The result depends on the stored flag: DENIED unless an earlier request recorded a
        // permanent denial.
        return resolveRuntimePermissionStatus(
            granted = granted,
            knownPermanentlyDenied = isKnownPermanentlyDenied(TYPE_NOTIFICATION),
            requested = false,
            rationale = rationale,
        )
    }

    /**
     * Returns true once a settings screen is started and false for other types; launch exceptions
     * propagate to handleOpen.
     */
    private fun openSettings(activity: Activity, type: String): Boolean {
        when (type) {
            TYPE_NOTIFICATION -> NotificationsUtils.openNotificationSettings(activity)
            TYPE_MICROPHONE, TYPE_APP_SETTING -> activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // The package URI opens this app's own details page, which covers microphone
                    // and general app settings.
                    data = Uri.parse("package:${activity.packageName}")
                },
            )
            else -> return false
        }
        return true
    }

    private fun permissionType(type: String): String = runtimePermissionSpec(type).activityPermissionType

    private fun runtimePermission(type: String): String = runtimePermissionSpec(type).androidPermission

    /**
     * Throws IllegalStateException for types without a spec; it is reached only after validation
     * against SUPPORT_TYPES, which both have specs.
     */
    private fun runtimePermissionSpec(type: String): RuntimePermissionSpec {
        return RUNTIME_PERMISSION_SPECS[type]
            ?: error("Unsupported runtime permission type: $type")
    }

    /**
     * Reads false for any type never stored.
     */
    private fun isKnownPermanentlyDenied(type: String): Boolean {
        return context
            .getSharedPreferences(PERMISSION_STATUS_PREFERENCES, Context.MODE_PRIVATE)
            .getBoolean(KEY_PERMANENTLY_DENIED_PREFIX + type, false)
    }

    /**
     * apply writes to disk asynchronously, but the new value is visible to the next read at once.
     */
    private fun setKnownPermanentlyDenied(type: String, denied: Boolean) {
        context
            .getSharedPreferences(PERMISSION_STATUS_PREFERENCES, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_PERMANENTLY_DENIED_PREFIX + type, denied)
            .apply()
    }
}

/**
 * && binds tighter than ||, so a denial without rationale reads as DENIED only if it is neither
 * known permanent nor just requested. For example, granted false, known false, requested true and
 * rationale false give PERMANENTLY_DENIED.
 */
fun resolveRuntimePermissionStatus(
    granted: Boolean,
    knownPermanentlyDenied: Boolean,
    requested: Boolean,
    rationale: Boolean,
): PermissionStatus {
    if (granted) return PermissionStatus.GRANTED
    if (!knownPermanentlyDenied && !requested || rationale) return PermissionStatus.DENIED
    return PermissionStatus.PERMANENTLY_DENIED
}

fun shouldRequestRuntimePermission(status: PermissionStatus, canRequest: Boolean): Boolean {
    return status != PermissionStatus.GRANTED && canRequest
}

fun isRuntimeRequestAvailable(sdk: Int, minSdk: Int, permissionGranted: Boolean): Boolean {
    return sdk >= minSdk && !permissionGranted
}
