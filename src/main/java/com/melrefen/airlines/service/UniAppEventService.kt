/*
 * Bound service that lets another process call app plugins through JSON messages with plugin,
 * invoke and params fields, either synchronously or with a callback. The binder sends each call to
 * dispatchSync or dispatchAsync. These check the names, refuse internal actions, find the plugin
 * through getPlugin and record the call in an inspector capture session. A plugin is created on
 * first use and kept in pluginCache while the service lives. Every cached plugin receives activity
 * results and onDestroy. Async callbacks are wrapped so that the capture session is completed
 * before the caller's callback runs.
 */
package com.melrefen.airlines.service

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.RemoteException
import com.melrefen.airlines.h5.mpplugin.UniAppPluginManager
import com.melrefen.airlines.h5.mpplugin.plugin.AuthPlugin
import com.melrefen.airlines.h5.mpplugin.plugin.BasePlugin
import com.melrefen.airlines.h5.plugin.base.H5Response
import com.melrefen.airlines.inspector.InspectorPluginCallSession
import com.melrefen.airlines.inspector.InspectorPluginCaptureHolder
import com.melrefen.airlines.inspector.InspectorPluginClient
import com.melrefen.airlines.inspector.InspectorUniAppLocalCallReceiver
import com.zalnolia.melrefen.IUniAppAidlInterface
import com.zalnolia.melrefen.IUniAppCallback
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * DcLoud 跨进程调用交互处理
 */
class UniAppEventService : Service() {

    private val pluginTag = "UniAppPlugin"

    private val binder: UniAppEventBinder = UniAppEventBinder()
    /**
     * The receiver is built lazily on first use and may be null, in which case
     * reportLocalPluginCall drops the JSON.
     */
    private val localCallReceiver: InspectorUniAppLocalCallReceiver? by lazy {
        InspectorPluginCaptureHolder.createUniAppReceiver()
    }

    /**
     * 插件管理对象
     */
    private val pluginCache = ConcurrentHashMap<String, BasePlugin>()


    inner class UniAppEventBinder : IUniAppAidlInterface.Stub() {

        /**
         * 同步调用接口
         */
        override fun handleEvent(json: String?): String {
            // A parse or plugin exception becomes a runtime-error response string instead of
            // crossing the binder. A null result from dispatchSync becomes an "action not found"
            // error.
            return try {
                this@UniAppEventService.dispatchSync(json)
                    ?: H5Response.error(message = "action not found error")
            } catch (e: Exception) {
                H5Response.runtimeError("handleEvent failed: " + e.message)
            }
        }

        override fun handleEventAsync(
            json: String?,
            trusted: Boolean,
            callback: IUniAppCallback?,
        ) {
            // The trusted flag is passed through and decides whether internal plugin actions may
            // run on this path.
            this@UniAppEventService.dispatchAsync(json, trusted, callback)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: String?) {
            // Only plugins already created and cached receive the result; a plugin that has never
            // been called does not see it.
            pluginCache.forEach { (_, value) ->
                value.onActivityResult(requestCode, resultCode, data)
            }
        }

        override fun reportLocalPluginCall(json: String?) {
            json?.let { localCallReceiver?.receive(it) }
        }
    }

    @Throws(RemoteException::class)
    private fun dispatchAsync(
        json: String?,
        trusted: Boolean,
        callback: IUniAppCallback?,
    ) {
        // The JSON is parsed before the try block, so malformed input raises an exception to the
        // binder caller rather than producing a callback result. A missing field gives an empty
        // string from optString, which the blank check below catches.
        val params = JSONObject(json)
        val pluginName = params.optString("plugin")
        val invokeName = params.optString("invoke")
        val param = params.optJSONObject("params") ?: JSONObject()
        // The session is started before validation, so rejected calls are recorded as well.
        val captureSession = createCaptureSession(
            plugin = pluginName,
            invoke = invokeName,
            async = true,
            json = json.orEmpty(),
            trusted = trusted,
        )
        val wrappedCallback = wrapPluginCallback(callback, captureSession)
        try {
            // Code 0 is not Activity.RESULT_OK (-1). The wrapped callback therefore records the
            // message as the session error, for example "plugin or invoke is empty" when the JSON
            // has a plugin field but no invoke field.
            if (pluginName.isNullOrBlank() || invokeName.isNullOrBlank()) {
                wrappedCallback?.onResult(0, H5Response.runtimeError("plugin or invoke is empty"))
                return
            }
            // Internal actions are refused unless the caller passed trusted = true.
            if (AuthPlugin.isInternalCall(pluginName, invokeName) && !trusted) {
                wrappedCallback?.onResult(
                    0,
                    H5Response.runtimeError("internal plugin action is not accessible")
                )
                return
            }
            val plugin = getPlugin(pluginName)
            if (plugin != null) {
                // The plugin must call wrappedCallback itself; otherwise the capture session is
                // never completed.
                plugin.callAsyncFunction(invokeName, param, wrappedCallback)
            } else {
                wrappedCallback?.onResult(
                    0,
                    H5Response.runtimeError("don't support plugin: $pluginName")
                )
            }
        } catch (e: Exception) {
            // The error names the failed action, for example "auth.login failed: " followed by the
            // exception message.
            wrappedCallback?.onResult(
                0, H5Response.runtimeError(
                    pluginName + "." + invokeName + " failed: " + e.message
                )
            )
        }
    }

    /**
     * Unlike the async path, this path has no trusted flag, so internal actions are always refused
     * here. Blank names return null, which handleEvent turns into the "action not found" error.
     */
    private fun dispatchSync(json: String?): String? {
        val params = JSONObject(json)
        val pluginName = params.optString("plugin")
        val invokeName = params.optString("invoke")
        val param = params.optJSONObject("params") ?: JSONObject()
        val captureSession = createCaptureSession(
            plugin = pluginName,
            invoke = invokeName,
            async = false,
            json = json.orEmpty(),
        )
        if (pluginName.isNullOrBlank() || invokeName.isNullOrBlank()) {
            captureSession?.complete("", "plugin or invoke is empty")
            return null
        }
        if (AuthPlugin.isInternalCall(pluginName, invokeName)) {
            val denied = H5Response.runtimeError("internal plugin action is not accessible")
            captureSession?.complete(denied, "internal plugin action is not accessible")
            return denied
        }
        val plugin = getPlugin(pluginName)
        val result = plugin?.callFunction(invokeName, param)
        // A null result means the plugin is not registered or callFunction returned null. The
        // session records an empty result with an error message, and the caller gets the "action
        // not found" error.
        captureSession?.complete(result.orEmpty(), if (result == null) "plugin not found or empty result" else null)
        return result
    }

    /**
     * 根据插件名获取插件实例
     *
     * @param pluginName mp-plugin name
     * @return instance of mp-plugin
     */
    private fun getPlugin(pluginName: String): BasePlugin? {
        // Cache hits are read without a lock. Only a miss goes to the synchronized
        // getOrCreatePlugin, and an unregistered name gives null even if it was cached.
        return if (UniAppPluginManager.isRegistered(pluginName)) {
            if (pluginCache.containsKey(pluginName)) {
                pluginCache[pluginName]
            } else {
                getOrCreatePlugin(pluginName)
            }
        } else {
            null
        }
    }

    /**
     * Retrieve an existing mp-plugin instance or create a new one
     */
    @Synchronized
    private fun getOrCreatePlugin(pluginName: String): BasePlugin? {
        // The second check under the lock stops two threads that both missed the cache from
        // creating two instances.
        if (pluginCache.containsKey(pluginName)) {
            return pluginCache[pluginName]
        }
        val plugin = createPlugin(pluginName)
        if (plugin != null) {
            // onCreate runs before the plugin is put in the cache, so unlocked readers in
            // getPlugin only see initialized plugins. A null from createPlugin is not cached, so
            // the next call tries again.
            plugin.onCreate(this)
            pluginCache[pluginName] = plugin
        }
        return plugin
    }

    /**
     * 创建插件
     *
     * @param pluginName 由客户端决定
     * @return MP Plugin的实现
     * @see BasePlugin
     */
    private fun createPlugin(pluginName: String): BasePlugin? {
        return UniAppPluginManager.createPlugin(pluginName)
    }

    override fun onBind(intent: Intent): IBinder? {
        // Every client gets the same binder instance, and so shares one plugin cache.
        return binder
    }

    override fun onDestroy() {
        super.onDestroy()

        // Each cached plugin is destroyed after the service's own teardown; the cache itself is
        // not cleared.
        for (item in pluginCache) {
            item.value.onDestroy()
        }
    }

    private fun createCaptureSession(
        plugin: String?,
        invoke: String?,
        async: Boolean,
        json: String,
        trusted: Boolean = false,
    ): InspectorPluginCallSession? {
        // startCall may return null. In that case no session is completed, and wrapPluginCallback
        // returns the original callback unchanged.
        return InspectorPluginCaptureHolder.startCall(
            client = InspectorPluginClient.UNI_APP,
            plugin = plugin.orEmpty(),
            action = invoke.orEmpty(),
            method = async,
            params = json,
            target = "UniApp",
        )
    }

    private fun wrapPluginCallback(
        callback: IUniAppCallback?,
        session: InspectorPluginCallSession?,
    ): IUniAppCallback? {
        if (session == null) {
            return callback
        }
        return object : IUniAppCallback.Stub() {
            override fun onResult(code: Int, data: String?) {
                // Any code other than RESULT_OK counts as a failure, and the data becomes the
                // error message. Code 0 with a null data gives "async plugin failed", while code
                // -1 records no error.
                val error = if (code != Activity.RESULT_OK) {
                    data ?: "async plugin failed"
                } else {
                    null
                }
                // The session is completed before the caller's callback runs, so the recording
                // happens even if that callback throws.
                session.complete(result = data.orEmpty(), errorMessage = error)
                callback?.onResult(code, data)
            }
        }
    }
}
