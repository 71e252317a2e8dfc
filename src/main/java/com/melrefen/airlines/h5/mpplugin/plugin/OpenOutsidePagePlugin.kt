/*
 * Handles two async page actions. goPage opens an in-app web page through H5Router, optionally
 * closing existing web activities first. onXCXJump launches a mini program and answers later, when
 * an RxBus event arrives. At most one jump callback is held at a time in an AtomicReference, and
 * atomic swaps ensure each context is answered once. The plugin registers with RxBus in onCreate
 * and unregisters in onDestroy.
 */
package com.melrefen.airlines.h5.mpplugin.plugin

import android.content.Context
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.h5.MelrefenWebViewManager
import com.melrefen.airlines.h5.plugin.base.H5Response
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.wxapi.WXXcxUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.apache.cordova.CallbackContext
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference

class OpenOutsidePagePlugin : BasePlugin() {
    /**
     * Pending mini program callback. A newer jump replaces it, and a result event, a failed
     * launch, an exception or onDestroy clears it.
     */
    private val xcxCallback = AtomicReference<CallbackContext?>()

    private fun goPage(args: JSONObject, context: CallbackContext) {
        val url = args.optString("url")
        // optString returns an empty string for a missing key, so an absent url is rejected here.
        if (url.isNullOrEmpty()) {
            context.error(H5Response.runtimeError("url is null or empty"))
            return
        }
        // 1、isOnly 为 true ,关闭之前的activity
        // 2、跳转轻 h5 页面
        if (args.optBoolean("isOnly")) {
            MelrefenWebViewManager.finishActivities()
        }
        H5Router.createNav(this@OpenOutsidePagePlugin.context, url)
            .setTitle(args.optString("title"))
            .setUrl("KEY_NO_TITLE", args.optBoolean("isHideTitleBar"))
            .start()
        // Success is sent as soon as navigation starts, not when the opened page closes.
        context.success(H5Response.success(mapOf("text" to "")))
    }

    private fun onXCXJump(args: JSONObject, context: CallbackContext) {
        // 上一次小程序没有收到回调
        val previousContext = xcxCallback.getAndSet(context)
        // The swap is atomic, so the replaced context gets an error instead of waiting forever.
        previousContext?.error(H5Response.error(message = "mini program jump superseded"))
        // "xcxType" defaults to "wechat"; only "uniapp" goes through DeepLinkUtil.
        val supported = if ("uniapp" == args.optString("xcxType", "wechat")) {
            DeepLinkUtil.openMiniProgram(
                this.context,
                args.optString("url"),
                args.optString("xcxID"),
                null
            )
        } else {
            WXXcxUtil.launchMiniProgram(
                this@OpenOutsidePagePlugin.context,
                args.optString("url"),
                args.optString("xcxID")
            )
        }
        // 等等回调，会在心的有回调进来的时候回收
        if (!supported && xcxCallback.compareAndSet(context, null)) {
            // The error is sent only if this context is still pending. If an RxBus event already
            // answered it, or a newer jump replaced it, compareAndSet fails and no second reply is
            // sent.
            context.error(
                H5Response.error(
                    message = this@OpenOutsidePagePlugin.context.getString(R.string.error_message_xcx_not_install)
                )
            )
        }
    }

    override fun onCreate(context: Context) {
        super.onCreate(context)
        RxBus.get().register(this)
    }

    override fun onDestroy() {
        // After this, pending is null, so late events answer nothing.
        getScope().cancel()
        xcxCallback.set(null)
        try {
            // Unregister exceptions are ignored.
            RxBus.get().unregister(this)
        } catch (ignore: Exception) {
        }
        super.onDestroy()
    }

    override fun onHandleAsyncCall(action: String, args: JSONObject, context: CallbackContext) {
        // Unknown actions are rejected before any coroutine is launched.
        if (action != "goPage" && action != "onXCXJump") {
            context.error(H5Response.runtimeError("action not found: $action"))
            return
        }
        // Both handlers run on Dispatchers.IO.
        getScope().launch(Dispatchers.IO) {
            try {
                when (action) {
                    "goPage" -> goPage(args, context)
                    "onXCXJump" -> onXCXJump(args, context)
                }
            } catch (e: Exception) {
                // The pending slot is cleared only if it still holds this call's context, so a
                // newer jump's context is kept.
                xcxCallback.compareAndSet(context, null)
                context.error(H5Response.runtimeError("$action failed: ${e.message}"))
            }
        }
    }

    @Subscribe(tags = [Tag("OpenOutsidePagePlugin.EVENT_XCX_CALL_BACK")])
    fun onXcxReturn(str: String?) {
        // getAndSet(null) takes and clears the context in one step, so a repeated event finds
        // nothing. A null string is sent as an empty extMsg.
        xcxCallback.getAndSet(null)?.success(
            H5Response.success(
                mapOf("success" to true, "extMsg" to (str ?: ""))
            )
        )
    }

    @Subscribe(tags = [Tag("OpenOutsidePagePlugin.EVENT_XCX_FAILED_CALL_BACK")])
    fun onXcxFailedReturn(str: String?) {
        // Failure events are answered like returns, but with success false and the string in extMsg.
        xcxCallback.getAndSet(null)?.success(
            H5Response.success(
                mapOf("success" to false, "extMsg" to (str ?: ""))
            )
        )
    }
}
