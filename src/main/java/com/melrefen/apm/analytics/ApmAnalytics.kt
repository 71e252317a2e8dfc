/*
 * Forwards analytics calls to a JDWrapper by launching each one as its own coroutine in a scope
 * owned by this instance, so every public method returns at once. Event parameters given as JSON
 * text are parsed on Dispatchers.Default into a flat map before being passed on with the event
 * name. Each call is a separate launch, so this code does not order init before later calls.
 */
package com.melrefen.apm.analytics

import android.app.Application
import com.melrefen.apm.config.ApmConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.EmptyCoroutineContext

class ApmAnalytics constructor(application: Application) {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later calls still run;
     * with no dispatcher in the context, launches run on Dispatchers.Default.
     */
    private val scope = CoroutineScope(SupervisorJob() + EmptyCoroutineContext)

    private val wrapper = JDWrapper(application)

    fun init(config: ApmConfig) {
        scope.launch {
            wrapper.init(config)
        }
    }

    fun logJsonEvent(eventName: String, paramJson: String?) {
        scope.launch {
            val params = withContext(Dispatchers.Default) {
                // A null paramJson skips parsing, and the event is still tracked with null params.
                paramJson?.let {
                    parseJson(it)
                }
            }
            wrapper.trackCustomEvent(eventName, params)
        }
    }

    fun logEvent(eventName: String, params: Map<String, Any>?) {
        scope.launch {
            wrapper.trackCustomEvent(eventName, params)
        }
    }

    // Returns null when the text is not a valid JSON object.
    private fun parseJson(json: String): Map<String, Any>? {
        val jsonObject = try {
            JSONObject(json)
        } catch (e: Exception) {
            null
        }
        return jsonObject?.toMap()
    }

    private fun JSONObject.toMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        val keys = this.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // Only the top level is converted: nested objects and arrays stay as JSONObject or
            // JSONArray values in the map.
            val value = opt(key)
            value?.let { it -> map[key] = it }
        }
        return map
    }

    fun setUserId(userId: String?) {
        scope.launch {
            wrapper.setUserId(userId)
        }
    }

    fun cleanUserId() {
        scope.launch {
            wrapper.cleanLoginUserId()
        }
    }

    fun setDataCollectionEnabled(enabled: Boolean) {
        scope.launch {
            wrapper.setDataCollectionEnabled(enabled)
        }
    }

    fun setLocation(latitude: Double, longitude: Double) {
        scope.launch {
            wrapper.setLocation(latitude, longitude)
        }
    }

    fun cleanLocation() {
        scope.launch {
            wrapper.cleanLocation()
        }
    }
}
