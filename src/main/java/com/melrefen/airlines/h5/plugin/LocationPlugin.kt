/*
 * Answers the "getLocationGeoInfo" action with the device's coordinates and province, city and
 * district. The first argument's JSON "mode" chooses the flow: exactly "manual" goes through the
 * interactive permission flow, and anything else uses the silent one. Both flows call
 * applyPermission on the UI thread. On grant, fetchLocationAndCallback runs the injected
 * GetLocationCase in the activity's lifecycleScope and replies through the CallbackContext.
 * onCreate must have set the use case before a call arrives; until then, fetching replies with an
 * error.
 */
package com.melrefen.airlines.h5.plugin

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.melrefen.airlines.common.BaseAppActivity
import com.melrefen.airlines.domain.location.GetLocationCase
import com.melrefen.airlines.h5.bridge.H5Host
import com.melrefen.airlines.h5.plugin.base.BasePlugin
import com.melrefen.airlines.h5.plugin.base.H5Response
import com.melrefen.airlines.model.location.LocationBean
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.launch
import org.apache.cordova.CallbackContext
import org.json.JSONArray
import org.json.JSONObject

class LocationPlugin : BasePlugin() {

    companion object {
        private const val ACTION_GET_LOCATION_GEO_INFO = "getLocationGeoInfo"
    }

    /**
     * Hilt entry point lets this plugin, which Hilt does not construct, take GetLocationCase from
     * the singleton graph.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface LocationEntryPoint {
        val locationCase: GetLocationCase
    }

    /**
     * Null until onCreate runs; a fetch while it is null gets a null location and so the error
     * reply.
     */
    private var getLocationCase: GetLocationCase? = null

    /**
     * Only an AppCompatActivity has a lifecycleScope here; for any other activity nothing is
     * launched and the callback gets no reply.
     */
    internal fun fetchLocationAndCallback(activity: Activity, context: CallbackContext) {
        (activity as? AppCompatActivity)?.lifecycleScope?.launch {
            try {
                // A null result, or a result that is not a LocationBean, gets the same "no city
                // located" error as a failure.
                val location = getLocationCase?.executeSync(GetLocationCase.Params()) as? LocationBean
                ?: run {
                    context.error(H5Response.error(message = "未定位到城市"))
                    return@launch
                }

                // Latitude and longitude are sent as strings, e.g. 31.2 becomes "31.2"; a null
                // province, city or district is stored by Gson as JSON null.
                val data = JsonObject().apply {
                    addProperty("latitude", location.latitude.toString())
                    addProperty("longitude", location.longitude.toString())
                    addProperty("province", location.province)
                    addProperty("city", location.city)
                    addProperty("district", location.district)
                }

                context.success(H5Response.success(data))

            } catch (e: Exception) {
                context.error(H5Response.error(message = "未定位到城市"))
            }
        }
    }

    /**
     * 静默定位模式
     * 已有权限直接获取位置，无权限直接拒绝
     */
    private fun getLocationSilently(context: CallbackContext) {
        runOnUiThread { activity ->
            val baseActivity = activity as? BaseAppActivity
            // Compliance is not skipped and a missing permission is checked, so without it the
            // request is denied at once with no dialog. If the activity is not a BaseAppActivity,
            // no reply is sent.
            baseActivity?.applyPermission(
                "LOCATION",
                object : BaseAppActivity.IPermissionListener {
                    override fun onAllowPermission() {
                        // 权限已有，获取位置
                        fetchLocationAndCallback(activity, context)
                    }

                    override fun onDenyPermission() {
                        // 无权限，直接拒绝
                        context.error(H5Response.error(message = "未定位到城市"))
                    }
                },
                false, // skipCompliance
                true // checkDeniedLocation
            )
        }
    }

    /**
     * 交互式定位模式
     * 使用 applyPermission 处理权限请求流程
     */
    private fun requestLocationWithDialog(context: CallbackContext) {
        // Unlike the silent flow, both flags are true, so a denial leads to a prompt and a fresh
        // request instead of an immediate rejection.
        runOnUiThread { activity ->
            val baseActivity = activity as? BaseAppActivity
            
            baseActivity?.applyPermission(
                "LOCATION",
                object : BaseAppActivity.IPermissionListener {
                    override fun onAllowPermission() {
                        // 权限授予，获取位置
                        fetchLocationAndCallback(activity, context)
                    }

                    override fun onDenyPermission() {
                        context.error(H5Response.error(message = "未定位到城市"))
                    }
                },
                true,  // 被拒绝后弹框提示
                true  // 被拒绝后主动申请
            )
        }
    }


    /**
     * The use case is resolved from the application context, so it is not tied to the activity's
     * lifetime.
     */
    override fun onCreate(h5Host: H5Host) {
        super.onCreate(h5Host)
        getLocationCase = EntryPointAccessors
            .fromApplication(context.applicationContext, LocationEntryPoint::class.java)
            .locationCase
    }

    override fun onHandleAsyncCall(
        action: String,
        args: JSONArray,
        callbackContext: CallbackContext
    ) {
        try {
            when (action) {
                ACTION_GET_LOCATION_GEO_INFO -> {
                    // A missing argument defaults to "{}", and an unparsable one falls back to an
                    // empty object; both leave mode "auto" and take the silent flow.
                    val argsStr = args.optString(0, "{}")
                    val params: JSONObject = try {
                        JSONObject(argsStr)
                    } catch (e: Exception) {
                        JSONObject()
                    }
                    val mode = params.optString("mode", "auto")

                    // The match is exact and case-sensitive: "Manual" or "dialog" take the silent
                    // flow.
                    if (mode == "manual") {
                        requestLocationWithDialog(callbackContext)
                    } else {
                        // 静默定位：无权限直接拒绝
                        getLocationSilently(callbackContext)
                    }
                }
            }
        } catch (e: Exception) {
            // This catch replies with a plain string, not an H5Response, unlike the other error
            // replies in this plugin.
            callbackContext.error("error, exception occurred:$e")
        }
    }
}
