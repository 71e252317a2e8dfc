/*
 * Handles the synchronous "log" action by reading "message" and "type". Any exception, such as a
 * missing field, is swallowed and the call still returns success. Other actions get a runtime
 * error.
 */
package com.melrefen.airlines.h5.mpplugin.plugin

import com.melrefen.airlines.h5.plugin.base.H5Response
import org.json.JSONObject

class LogPlugin : BasePlugin() {

    override fun onHandleCall(action: String, args: JSONObject): String {
        return if (ACTION_LOG == action) {
            try {
                args.getString("message")
                when (args.getString("type")) {
                    "error" -> {}
                    "info" -> {}
                    "warn" -> {}
                }
            } catch (ignore: Throwable) {
            }
            H5Response.success("success")
        } else {
            H5Response.runtimeError("action not found!")
        }
    }

    companion object {
        private const val ACTION_LOG = "log"
    }
}
