/*
 * Base class for plugins that the H5 bridge calls by action name with a JSON argument array. Each
 * of the three entry points first checks canExecute and, if it refuses, returns a runtime-error
 * JSON string instead of running the handler. The synchronous path runs onHandleCall, which by
 * default defers to handleSyncCall. The callback path runs handleAsyncCall, which runs
 * onHandleCall on Dispatchers.Default inside the host's coroutine scope and passes the result to
 * the callback. onCreate must run before any call, because h5Host, context, activity and h5Scope
 * all read the host it stores.
 */
package com.melrefen.airlines.h5.plugin.base

import android.app.Activity
import android.content.Context

import androidx.annotation.CallSuper

import com.melrefen.airlines.h5.bridge.H5Host
import com.zalnolia.hnairlib.utils.findActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.apache.cordova.CallbackContext
import org.apache.cordova.LOG
import org.json.JSONArray

open class BasePlugin {
    /**
     * The runtime class name, so each subclass logs under its own name.
     */
    private val pluginName = javaClass.name
    /**
     * Assigned only in onCreate, so reading it or any property built on it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var h5Host: H5Host
        private set

    /**
     * Synchronous entry point: the returned string is the whole answer to JS.
     */
    fun call(action: String, argList: JSONArray): String {
        LOG.d("H5Plugin", "插件被执行: action:$action")
        return if (canExecute()) {
            onHandleCall(action, argList)
        } else {
            H5Response.runtimeError("运行时错误: 未允许调用：$action, WebView 可能处于后台。")
        }
    }

    /**
     * When allowed, this returns an empty string at once and the real result arrives later through
     * callbackContext; when refused, the error is returned here and the callback is never used.
     */
    fun call(action: String, argList: JSONArray, callbackContext: CallbackContext): String {
        LOG.d("H5Plugin", "插件被执行: action:$action")
        return if (canExecute()) {
            // The result is delivered through the callback, not the return value
            onHandleAsyncCall(action, argList, callbackContext)
            ""
        } else {
            H5Response.runtimeError("运行时错误: 未允许调用：$action, WebView 可能处于后台。")
        }
    }

    /**
     * Mixed entry point: the handler gets the callback but still returns a string synchronously.
     */
    fun callSyncWithCallback(
        action: String,
        argList: JSONArray,
        callbackContext: CallbackContext
    ): String {
        LOG.d("H5Plugin", "插件被执行: action:$action")
        return if (canExecute()) {
            onHandleCallWithCallBack(action, argList, callbackContext)
        } else {
            H5Response.runtimeError("运行时错误: 未允许调用：$action, WebView 可能处于后台。")
        }
    }

    /**
     * 是否允许 Js 调用交互
     */
    open fun canExecute() = true

    /**
     * 同步处理 Js 调用<br></br>
     * 同步处理不需要与 WebView 交互时可重写此方法<br></br>
     * 如需与 WebView 交互，需要重写异步的 [.handleAsyncCall] 方法
     *
     * @param action 对应 JS同步的交互方法
     * @param args   参数
     */
    open fun onHandleCall(action: String, argList: JSONArray): String {
        // handleSyncCall returns null unless overridden, so a plugin that overrides neither method
        // answers with an empty string.
        return handleSyncCall(action, argList) ?: ""
    }

    @Throws(Exception::class)
    open fun onHandleCallWithCallBack(
        action: String, args: JSONArray,
        callbackContext: CallbackContext
    ): String {
        // By default the callback is ignored and the call is handled as a plain synchronous one.
        return onHandleCall(action, args)
    }

    /**
     * H5 调用调用时需要给出回调时，会触发这个方法
     *
     * @param action          对应 JS异步的交互方法
     * @param args            调用 JS 传递的参数
     * @param callbackContext 可用来调用处理结果，以及与 WebView进行交互
     */
    open fun onHandleAsyncCall(
        action: String, args: JSONArray, callbackContext: CallbackContext
    ) {
        handleAsyncCall(action, args, callbackContext)
    }

    /**
     * 同步处理 JS 调用</br>
     * JS 发起调用后不需要插件回调时，会同步触发这个方法
     *
     * @param action 对应 JS同步的交互方法
     * @param args   参数
     * @return 处理结果，返回 null 时视为空字符串
     */
    @Deprecated("")
    @Throws(Exception::class)
    open fun handleSyncCall(action: String, args: JSONArray): String? {
        return null
    }

    /**
     * 异步处理 JS 调用</br>
     * 在后台线程执行 [onHandleCall]，并通过回调返回结果
     */
    @Deprecated("")
    @Throws(Exception::class)
    open fun handleAsyncCall(
        action: String, args: JSONArray,
        callbackContext: CallbackContext
    ) {
        log("call start:$action")
        // asyncResult2 only launches a coroutine and returns, so "call end" is logged before the
        // result is produced.
        asyncResult2(callbackContext) {
            onHandleCall(action, args)
        }
        log("call end:$action")
    }

    /**
     * Moves a blocking block onto Dispatchers.Default and then delivers its result in h5Scope's
     * own context.
     */
    fun asyncResult2(callbackContext: CallbackContext, block: () -> String?) =
        asyncResult(callbackContext) {
            withContext(Dispatchers.Default) {
                block()
            }
        }

    fun asyncResult(
        callbackContext: CallbackContext,
        block: suspend CoroutineScope.() -> String?
    ) {
        // The job belongs to the host scope: if that scope is cancelled, or block throws, the
        // callback result line is never reached.
        h5Scope.launch {
            log("h5Scope start")
            val result = block()
            callbackContext.result(result)
            log("h5Scope end")
        }
    }

    @CallSuper
    open fun onCreate(h5Host: H5Host) {
        // Must stay first, since subclasses calling super then use context or h5Scope.
        this.h5Host = h5Host
        LOG.d("H5Plugin", "插件初始化:$pluginName")
    }

    open fun onDestroy() {}

    fun log(log: String) {
    }

    fun runOnUiThread(runnable: Runnable) {
        // Null when the host context has no Activity behind it; the runnable is then silently
        // dropped.
        val act = activity
        act?.runOnUiThread(runnable)
    }

    fun runOnUiThread(runnable: (Activity) -> Unit) {
        val activity = activity
        // Hands the runnable the same Activity that is posting it.
        activity?.runOnUiThread { runnable(activity) }
    }

    val activity: Activity?
        get() = context.findActivity()

    val context: Context
        get() = h5Host.getContext()

    val h5Scope: CoroutineScope
        get() = h5Host.getH5Scope()

    companion object {
        const val LOG_TAG = "H5Plugin"
    }
}
