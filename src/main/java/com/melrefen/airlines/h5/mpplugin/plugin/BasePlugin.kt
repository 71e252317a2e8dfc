/*
 * Serves as the base class for H5 plugins. The host calls onCreate first to supply the Context,
 * which the activity and UI-thread helpers rely on. Calls that arrive as a JSONArray are reduced
 * to their first JSONObject and passed to the overridable onHandleCall and onHandleAsyncCall,
 * which subclasses replace. callFunction and callAsyncFunction give a second entry path: the async
 * one wraps an IUniAppCallback in a CallbackContext, so subclasses answer both paths the same way.
 */
package com.melrefen.airlines.h5.mpplugin.plugin

import android.app.Activity
import android.content.Context
import androidx.annotation.CallSuper
import com.melrefen.airlines.h5.Plugin
import com.melrefen.airlines.h5.plugin.base.H5Response
import com.zalnolia.melrefen.IUniAppCallback
import com.zalnolia.hnairlib.utils.findActivity
import com.zalnolia.hnairlib.wrap.GsonWrap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.apache.cordova.CallbackContext
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.EmptyCoroutineContext

abstract class BasePlugin : Plugin() {
    /**
     * Set only in onCreate, so if it is read before onCreate runs, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    private val pluginName = javaClass.name
    /**
     * With a SupervisorJob, a failing child coroutine does not cancel the other children or the
     * scope.
     */
    private val parentJob = SupervisorJob()
    /**
     * No dispatcher is given, so coroutines launched here run on Dispatchers.Default unless the
     * caller names one.
     */
    private val scope = CoroutineScope(EmptyCoroutineContext + parentJob)

    fun getScope() = scope

    @CallSuper
    open fun onCreate(context: Context) {
        this.context = context
        log("插件初始化:$pluginName")
    }

    @CallSuper
    open fun onDestroy() {
        log("插件注销:$pluginName")
    }

    /**
     * Only element 0 is used, and an empty array throws JSONException.
     */
    fun onHandleCall(action: String, args: JSONArray): String {
        return onHandleCall(action, args.getJSONObject(0))
    }

    fun onHandleAsyncCall(action: String, args: JSONArray, context: CallbackContext) {
        // The first element is serialized and parsed again into a new JSONObject before dispatch,
        // unlike the sync path, which passes the element through directly.
        val jsonObject = JSONObject(GsonWrap.toJson(args.getJSONObject(0)))
        onHandleAsyncCall(action, jsonObject, context)
    }

    @CallSuper
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: String?) {

    }

    /**
     * Subclasses that do not handle an action call super to get this standard error response.
     */
    open fun onHandleAsyncCall(action: String, json: JSONObject, context: CallbackContext) {
        context.error(
            H5Response.error(
                message = "onHandleAsyncCall not found!",
            ),
        )
    }

    /**
     * The sync default is an empty string, not an error response.
     */
    open fun onHandleCall(action: String, json: JSONObject): String {
        return ""
    }

    @Suppress("UNUSED_PARAMETER")
    fun log(content: String) {

    }

    companion object {
        const val LOG_TAG = "H5Plugin"
    }

    fun getActivity(): Activity? {
        return context.findActivity()
    }

    /**
     * The action is dropped without notice when no Activity can be found from the context.
     */
    fun runOnUiThread(action: (activity: Activity) -> Unit) {
        getActivity()?.let { activity ->
            activity.runOnUiThread {
                action(activity)
            }
        }
    }

    fun runOnUiThread(runnable: Runnable) {
        getActivity()?.runOnUiThread(runnable)
    }

    open fun callFunction(action: String, json: JSONObject): String? {
        return onHandleCall(action, json)
    }

    open fun callAsyncFunction(
        action: String,
        json: JSONObject,
        callback: IUniAppCallback?,
    ) {
        // Success, result and sendPluginResult all report code -1, and error reports code 0. With
        // a null callback, every response is discarded.
        return onHandleAsyncCall(
            action,
            json,
            object : CallbackContext() {
                override fun result(result: String) {
                    callback?.onResult(-1, result)
                }

                override fun sendPluginResult(result: String) {
                    callback?.onResult(-1, result)
                }

                override fun success(result: String) {
                    callback?.onResult(-1, result)
                }

                override fun error(message: String) {
                    callback?.onResult(0, message)
                }
            },
        )
    }
}
