/*
 * Base class for H5 plugins. The host is attached in onCreate, which must run before any call.
 * Calls enter through call and then callInternal. callInternal refuses them while the host is in
 * the background, and otherwise picks the synchronous path or, when a callback is given, the
 * asynchronous one. The default async path runs onHandleCall on Dispatchers.Default inside the
 * host's coroutine scope and hands its string to the callback.
 */
package com.zalnolia.melrefen.cordova.plugin.base

import android.app.Activity
import com.melrefen.airlines.h5.host.PluginHost
import com.zalnolia.hnairlib.utils.findActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.cordova.CallbackContext
import org.json.JSONArray

open class BasePlugin {
    companion object {
        const val LOG_TAG = "H5Plugin"
    }

    /**
     * Set only by onCreate.
     */
    private var pluginHost: PluginHost? = null
    /**
     * The !! throws NullPointerException if this is read before onCreate. The same applies to
     * activity, context, h5Scope and canExecute.
     */
    val h5Host: PluginHost get() = pluginHost!!
    protected val h5Scope: CoroutineScope get() = h5Host.scope
    /**
     * javaClass gives the runtime subclass, so the name identifies the concrete plugin.
     */
    private val pluginName = javaClass.name


    open fun onCreate(host: PluginHost) {
        pluginHost = host

        "插件初始化:$pluginName".log()
    }

    /**
     * 插件持有的[Activity]
     */
    val activity get() = h5Host.context.findActivity()

    /**
     * 插件持有的[Context]
     */
    val context get() = h5Host.context

    /**
     * The version without a callback always takes the synchronous path.
     */
    fun call(action: String, args: JSONArray): String = callInternal(action, args, null)

    fun call(action: String, args: JSONArray, callback: CallbackContext?): String =
        callInternal(action, args, callback)


    private fun callInternal(
        action: String,
        args: JSONArray,
        callback: CallbackContext?
    ): String {
        "插件被执行: action:$action, args:$args".log()

        // When canExecute is false, the caller gets a JSON error with code CDV0001 and no handler
        // runs.
        return if (canExecute()) {
            // With a callback, the let block returns "", so the elvis never falls through. The
            // caller receives "" at once, and the real answer arrives later through the callback.
            callback?.let { onHandleAsyncCall(action, args, it); "" }
                ?: onHandleCall(action, args)
        } else {
            runtimeError("运行时错误: 未允许调用：$action, WebView 可能处于后台。")
        }
    }

    private fun runtimeError(errorMsg: String): String {
        return H5Response.runtimeError(errorMsg)
    }

    /**
     * 判定当前插件是否可执行。
     */
    open fun canExecute() = !h5Host.isInBackground()

    open fun onDestroy() {

    }

    protected open fun onHandleCall(action: String, args: JSONArray): String {
        // A null from handleSyncCall is returned as "".
        return handleSyncCall(action, args) ?: ""
    }

    protected open fun onHandleAsyncCall(
        action: String,
        args: JSONArray,
        callback: CallbackContext
    ) {
        handleAsyncCall(action, args, callback)
    }

    // Declared as throwing so that the Java plugins overriding it may pass exceptions on.
    @Throws(Exception::class)
    protected open fun handleAsyncCall(
        action: String,
        args: JSONArray,
        callback: CallbackContext
    ) {
        "call start:$action".log()
        // asyncResult only launches a coroutine, so this method returns before onHandleCall has
        // run.
        callback.asyncResult2 { onHandleCall(action, args) }
        "call end:$action".log()
    }

    /**
     * Moves a blocking block onto Dispatchers.Default so that it does not run on the scope's own
     * dispatcher.
     */
    protected fun CallbackContext.asyncResult2(block: () -> String?) = asyncResult {
        withContext(Dispatchers.Default) { block() } }

    protected fun CallbackContext.asyncResult(block: suspend CoroutineScope.() -> String?) {
        // Launched in the host's scope, so if the host cancels that scope, a pending result is
        // dropped.
        h5Scope.launch {
            "h5Scope start".log()
            val h5Result = block()
            result(h5Result)
            "h5Scope end".log()
        }
    }

    protected open fun handleSyncCall(action: String, args: JSONArray): String? {
        // By default no synchronous result is produced.
        return null
    }

    protected fun runOnUiThread(runnable: Runnable) {
        // Does nothing when no activity is found.
        activity?.runOnUiThread {
            runnable.run()
        }
    }

    /**
     * Same as above, but passes the found activity to the block.
     */
    protected fun runOnUiThread(block: (Activity) -> Unit) {
        activity?.let { activity ->
            activity.runOnUiThread {
                block(activity)
            }
        }
    }

    fun String.log() {
        // Logging is disabled; intentionally empty.
    }
}
