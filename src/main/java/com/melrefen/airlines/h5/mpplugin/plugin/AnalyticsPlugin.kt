/*
 * Bridges an H5 "track" call to the app's analytics recorder by passing the eventId and properties
 * strings from the call arguments to recordApmEvent.
 */
package com.melrefen.airlines.h5.mpplugin.plugin

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.h5.plugin.base.H5Response
import org.json.JSONObject

class AnalyticsPlugin() : BasePlugin() {

    companion object {
        private const val ACTION_TRACK = "track"
    }

    override fun onHandleCall(action: String, args: JSONObject): String {
        if (ACTION_TRACK == action) {
            // A missing key or a recorder exception is swallowed here, and an empty eventId
            // records nothing, yet the page still gets success.
            runCatching {
                val eventId = args.getString("eventId")
                if (eventId.isNotEmpty()) {
                    val properties = args.getString("properties")
                    AppInjector.hnaAnalytics.recordApmEvent(eventId, properties)
                }
            }
            return H5Response.success("success")
        }
        return H5Response.runtimeError("action not found!")
    }

}
