/*
 * Answers the page's "getLocationGeoInfo" async call by running the location use case in a
 * coroutine and replying with coordinates and region names as JSON. The use case comes from the
 * Hilt singleton graph in onCreate, so onCreate must run before any call can succeed. Failures
 * inside the coroutine, a null result included, all produce the same error response.
 */
package com.melrefen.airlines.h5.mpplugin.plugin

import android.content.Context
import com.google.gson.JsonObject
import com.melrefen.airlines.domain.location.GetLocationCase
import com.melrefen.airlines.h5.plugin.base.H5Response
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.launch
import org.apache.cordova.CallbackContext
import org.json.JSONObject

class LocationPlugin : BasePlugin() {

    /**
     * Lets this plugin, which Hilt does not construct, pull the use case from the application's
     * singleton component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface LocationEntryPoint {
        val locationCase: GetLocationCase
    }

    /**
     * Stays null until onCreate assigns it.
     */
    private var getLocationCase: GetLocationCase? = null

    override fun onCreate(context: Context) {
        super.onCreate(context)
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            context.applicationContext,
            LocationEntryPoint::class.java
        )
        getLocationCase = hiltEntryPoint.locationCase
    }

    override fun onHandleAsyncCall(action: String, args: JSONObject, context: CallbackContext) {
        try {
            if (ACTION_GET_LOCATION_GEO_INFO == action) {
                // A missing "mode" defaults to "auto", and any value other than "manual" takes the
                // silent path; both paths launch the same fetch.
                when (args.optString("mode", "auto")) {
                    "manual" -> requestLocationWithDialog(context)
                    else -> getLocationSilently(context)
                }
            }
        } catch (ex: Exception) {
            ex.message
            // Only errors raised before the coroutine starts reach here, and they are reported as
            // a raw string rather than an H5Response. Other action names fall through without any
            // success or error call.
            context.error("error, exception occurred:$ex")
        }
    }

    private fun getLocationSilently(context: CallbackContext) {
        getScope().launch {
            fetchLocationAndCallback(context)
        }
    }

    private fun requestLocationWithDialog(context: CallbackContext) {
        getScope().launch {
            fetchLocationAndCallback(context)
        }
    }

    /**
     * 获取位置并通过 context 返回结果
     */
    private suspend fun fetchLocationAndCallback(context: CallbackContext) {
        try {
            // skipForegroundCheck is set to true, so the location request is made with the use
            // case's foreground check skipped.
            val params = GetLocationCase.Params(
                skipForegroundCheck = true
            )

            // If onCreate has not run, the !! throws, and the catch below turns that into the same
            // error reply.
            val locationBean = getLocationCase!!.executeSync(params)
            locationBean.toString()

            if (locationBean != null) {
                val data = JsonObject().apply {
                    // Coordinates are sent as strings: a latitude of 31.23 becomes "31.23".
                    addProperty("latitude", locationBean.latitude.toString())
                    addProperty("longitude", locationBean.longitude.toString())
                    addProperty("province", locationBean.province)
                    addProperty("city", locationBean.city)
                    addProperty("district", locationBean.district)
                }
                context.success(H5Response.success(data))
            } else {
                context.error(H5Response.error(message = "未定位到城市"))
            }
        } catch (e: Exception) {
           e.message
            context.error(H5Response.error(message = "未定位到城市"))
        }
    }

    companion object {
        private const val ACTION_GET_LOCATION_GEO_INFO = "getLocationGeoInfo"
    }
}
