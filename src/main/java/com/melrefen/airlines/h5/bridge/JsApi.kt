/*
 * Routes calls from a web page to native plugins through one JavaScript entry point and records
 * each call in an inspector session. A call's JSON names the plugin, the invoke action, the asyn
 * flag and a params array. The page's current URL must pass authorization before the plugin is
 * taken from a per-instance cache or created and bound to the host. With a completion handler,
 * replies go back through a callback wrapper; without one, the plugin's return string is the
 * reply. destroy releases the cached plugins.
 */
package com.melrefen.airlines.h5.bridge

import android.webkit.JavascriptInterface
import com.melrefen.airlines.h5.plugin.H5PluginManager
import com.melrefen.airlines.h5.plugin.base.BasePlugin
import com.melrefen.airlines.h5.plugin.base.H5Response
import com.melrefen.airlines.inspector.InspectorPluginCallSession
import com.melrefen.airlines.inspector.InspectorPluginCaptureHolder
import com.melrefen.airlines.inspector.InspectorPluginClient
import java.util.concurrent.ConcurrentHashMap
import org.apache.cordova.CallbackContext
import org.json.JSONArray
import org.json.JSONObject
import wendu.dsbridge.CompletionHandler

class JsApi(protected val host: H5Host) {
    init {
        init()
    }

    fun init() {

    }

    /**
     * Holds one plugin per name for the life of this object; entries are added only after onCreate
     * and are removed all at once by destroy.
     */
    protected val pluginCache = ConcurrentHashMap<String, BasePlugin>()

    /**
     * Called from the page through dsbridge; the returned string is the immediate reply, and
     * callback paths also answer later through the handler.
     */
    @JavascriptInterface
    fun nativePluginCall(json: JSONObject, handler:CompletionHandler):String {
        return invokePlugin(json, handler)
    }

    /**
     * Every exit either completes the inspector session itself or hands it to a CallbackWrapper,
     * so each call is recorded with a result or an error.
     */
    protected fun invokePlugin(
        json: JSONObject,
        handler: CompletionHandler?
    ): String {
        val callerUrl:String? = host.getCurrentUrl()
        val plugin = json.optString("plugin")
        val invoke = json.optString("invoke")
        // Missing keys fall back to defaults: asyn becomes false and params an empty array, so
        // such a call takes a synchronous branch with no arguments.
        val async = json.optBoolean("asyn")
        val params = json.optJSONArray("params") ?: JSONArray()
        // Opened before any check, so rejected calls are recorded too; method is true when the
        // page supplied a completion handler.
        val session = InspectorPluginCaptureHolder.startCall(
            client = InspectorPluginClient.H5,
            plugin = plugin.orEmpty(),
            action = invoke.orEmpty(),
            method = handler != null,
            params = json.toString(),
            target = callerUrl.orEmpty())
        // A refused authorization returns H5Response.error, while an unknown plugin further down
        // returns H5Response.runtimeError; both close the session with the message as the error
        // cause.
        if (plugin == null||invoke == null) {
            val msg = "插件错误：plugin：$plugin or invoke：$invoke 不可为空"
            return reportResult(session, H5Response.runtimeError(msg), msg)
        } else if (!AuthorizationManager.getInstance().isAllowedRequest(callerUrl, plugin, invoke, params)) {
            val msg = "$plugin.$invoke not authority!"
            return reportResult(session, H5Response.error(message = msg), msg)
        }
        val basePlugin = getPlugin(plugin)
        if (basePlugin == null) {
            val msg = "don't support plugin:$plugin"
            return reportResult(session, H5Response.runtimeError(msg), msg)
        } else {
            if (handler != null) {
                val callbackContext = CallbackWrapper(handler, plugin, invoke, session)

                // The plugin's immediate return goes back unrecorded here; the session closes only
                // when the plugin reports through the wrapper.
                if (async) {
                    return basePlugin.call(invoke, params, callbackContext)
                } else {
                    // The plugin still gets the wrapper for later replies, but its return value is
                    // reported and returned at once.
                    return callSync(session) {
                        basePlugin.callSyncWithCallback(
                            invoke,
                            params,
                            callbackContext
                        )
                    }

                }
            } else {
                return callSync(session) { basePlugin.call(invoke, params) }
            }
        }
    }

    private  fun reportResult(
        session: InspectorPluginCallSession?,
        result: String,
        errorCause: String? = null
    ):String{
        session?.complete(result, errorCause)
        return result
    }

    /**
     * Adapts Cordova-style callbacks to the dsbridge handler: error, result and success each
     * finish the page callback and close the session, and only error records a cause.
     */
    private class CallbackWrapper(
        private val handler: CompletionHandler,
        private val pluginName: String,
        private val invokeName: String,
        private val session: InspectorPluginCallSession?
    ) :
        CallbackContext() {
        override fun error(error: String) {
            handler.complete(error)
            session?.complete(error, error)
        }

        override fun result(result: String) {
            handler.complete(result)
            session?.complete(result, null)
        }

        /**
         * Sends intermediate data through setProgressData and leaves the session open for a final
         * result.
         */
        override fun sendPluginResult(pluginResult: String) {
            handler.setProgressData(pluginResult)
        }

        override fun success(pluginResult: String) {
            handler.complete(pluginResult)
            session?.complete(pluginResult, null)
        }
    }

     /**
      * On failure the session is closed with an empty result and the exception message, then the
      * exception is rethrown to the bridge.
      */
     @Throws
    protected fun callSync(
        session: InspectorPluginCallSession?,
        function: () -> String
    ) = try {
        reportResult(session, function())
    } catch (e: Exception) {
        session?.complete("", e.message)
        throw e
    }

    /**
     * Support is checked first, so an unsupported name never reaches the cache or plugin creation.
     */
    protected fun getPlugin(name: String): BasePlugin? {
        if (H5PluginManager.isSupport(name)) {
            return if (pluginCache.containsKey(name)) {//是否存在
                pluginCache[name]
            } else {
                loadPlugin(name)
            }
        } else {
            return null
        }
    }

    protected fun loadPlugin(name: String): BasePlugin? {
        if (pluginCache.containsKey(name)) {
            return pluginCache[name]
        }
        val plugin = createPlugin(name)
        if (plugin != null) {
            // onCreate runs before the plugin is cached, so a cached plugin has always been bound
            // to the host.
            plugin.onCreate(host)
            pluginCache[name] = plugin

            val size = pluginCache.size
            return plugin
        }
        return null
    }

    protected fun createPlugin(name: String) = H5PluginManager.createPlugin<BasePlugin>(name)

    /** Tears down every plugin this page created (their onDestroy) and forgets them. */
    fun destroy() {
        // runCatching keeps one failing onDestroy from stopping the rest; clearing afterwards
        // makes later calls create fresh instances.
        pluginCache.values.forEach { plugin -> runCatching { plugin.onDestroy() } }
        pluginCache.clear()
    }
}
