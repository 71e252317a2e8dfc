/*
 * Bridges the web page's payment calls to native Alipay and WeChat Pay. onHandleAsyncCall answers
 * the app-availability checks at once, and for payOrder it turns the JSON arguments into a
 * PayPluginRequest through PayPluginRequestParser. A launched payment first reserves an attempt in
 * paymentAttempts that holds the Cordova callback, then starts UniAlipayActivity or sends the
 * WeChat request. The outcome arrives later as RxBus events, whose handlers find the attempt by id
 * or channel and answer its callback with success, an error or the cancelled payload. Launch
 * failures answer through the same store, and each failure path is logged with PaymentLaunchLog.
 * onCreate must register the plugin on the bus for any result to reach it.
 */
package com.melrefen.airlines.h5.mpplugin.plugin

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.melrefen.airlines.h5.mpplugin.UniAlipayActivity
import com.melrefen.airlines.h5.plugin.PayChannel
import com.melrefen.airlines.h5.plugin.PaymentAttempt
import com.melrefen.airlines.h5.plugin.PaymentAttemptStore
import com.melrefen.airlines.h5.plugin.PaymentLaunchLog
import com.melrefen.airlines.h5.plugin.base.H5Response
import com.melrefen.apm.analytics.value.ClientLogError
import com.melrefen.apm.analytics.value.ClientLogState
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.wxapi.WXEntryActivity
import com.zalnolia.melrefen.wxapi.WXPayUtil
import com.zalnolia.hnairlib.util.ToastUtil
import org.apache.cordova.CallbackContext
import org.json.JSONObject

class PayPlugin : BasePlugin() {

    companion object {
        const val EVENT_ALIPAY_SUCCESS = "UniPayPlugin.alipay.success"
        const val EVENT_ALIPAY_FAILED = "UniPayPlugin.alipay.failed"
        const val EVENT_WECHAT_FAILED = "UniPayPlugin.wechat.failed"
        const val EVENT_PAYMENT_CANCELLED = "UniPayPlugin.payment.cancelled"
        const val ERROR_CODE_PAYMENT_CANCELLED = "PAYMENT_CANCELLED"
        const val ERROR_MESSAGE_PAYMENT_CANCELLED = "支付取消"

        private const val ACTION_IS_WX_INSTALLED = "isWXInstalled"
        private const val ACTION_IS_ZFB_INSTALLED = "isZFBInstalled"
        private const val ACTION_PAY_ORDER = "payOrder"
        private const val ALIPAY_SCHEME = "alipays://"

        /**
         * Status codes sent to the page under the "status" key: "0" means the app is usable, "1"
         * means it is not installed, and "2", used only for WeChat, means it is installed but not
         * supported.
         */
        private const val STATUS_SUPPORTED = "0"
        private const val STATUS_NOT_INSTALLED = "1"
        private const val STATUS_NOT_SUPPORTED = "2"

        /**
         * Shared error payload for a cancelled payment; completeCancelled sends it both for a
         * WeChat cancel and for the proxy's cancel event.
         */
        fun paymentCancelledResponse(): String {
            return H5Response.error(
                ERROR_CODE_PAYMENT_CANCELLED,
                ERROR_MESSAGE_PAYMENT_CANCELLED,
            )
        }
    }

    /**
     * Holds the in-flight attempts reserved by startAlipay and startWechat; the bus handlers
     * complete them, and onDestroy clears it.
     */
    private val paymentAttempts = PaymentAttemptStore()

    override fun onHandleAsyncCall(action: String, args: JSONObject, callbackContext: CallbackContext) {
        when (action) {
            ACTION_IS_ZFB_INSTALLED -> checkAlipayInstalled(callbackContext)
            ACTION_IS_WX_INSTALLED -> checkWechatInstalled(callbackContext)
            ACTION_PAY_ORDER -> payOrder(args, callbackContext)
            else -> callbackContext.error(H5Response.runtimeError("action not found: $action"))
        }
    }

    private fun checkAlipayInstalled(callbackContext: CallbackContext) {
        val status = if (isThirdPayAppSupport(ALIPAY_SCHEME)) {
            STATUS_SUPPORTED
        } else {
            STATUS_NOT_INSTALLED
        }
        callbackContext.success(H5Response.success(mapOf("status" to status)))
    }

    private fun checkWechatInstalled(callbackContext: CallbackContext) {
        // The install check runs first, so an absent app reports "1" rather than "2".
        val status = when {
            !WXPayUtil.isWxInstalled(context) -> STATUS_NOT_INSTALLED
            WXPayUtil.isWxSupported(context) -> STATUS_SUPPORTED
            else -> STATUS_NOT_SUPPORTED
        }
        callbackContext.success(H5Response.success(mapOf("status" to status)))
    }

    private fun isThirdPayAppSupport(schemeType: String): Boolean {
        return try {
            val intent = Intent("android.intent.action.VIEW", Uri.parse(schemeType))
            // API 33 added the ResolveInfoFlags overload; older releases fall back to the
            // deprecated form that takes int flags.
            val resolveInfoList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.queryIntentActivities(
                    intent,
                    PackageManager.ResolveInfoFlags.of(0),
                )
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.queryIntentActivities(
                    intent,
                    0,
                )
            }
            // An empty or null list means no app handles the scheme.
            !resolveInfoList.isNullOrEmpty()
        } catch (e: Exception) {
            // Any failure while querying the package manager is reported as not installed.
            false
        }
    }

    private fun payOrder(args: JSONObject, callbackContext: CallbackContext) {
        // A missing type becomes Integer.MIN_VALUE, which matches no known code and so parses as
        // Unsupported.
        val payType = args.optInt("type", Integer.MIN_VALUE)
        val paymentChannel = args.optString("paymentChannel")
        // payData may be an object or a string: an object is passed on as its JSON text, a string
        // as it is, and anything else as null. payInfo is read only from an object, so
        // {"type":0,"payData":{"payInfo":"x"}} yields payInfo "x".
        val payData = args.opt("payData")
        val payDataJson = payData as? JSONObject
        val request = PayPluginRequestParser.parse(
            payType = payType,
            channel = paymentChannel,
            payData = when (payData) {
                is JSONObject -> payData.toString()
                is String -> payData
                else -> null
            },
            payInfo = payDataJson?.optString("payInfo"),
        )
        payOrder(request, callbackContext, payType, paymentChannel)
    }

    /**
     * Entry point for a request that is already parsed; payType and paymentChannel only feed the
     * log and the attempt, so their defaults simply mark them as unknown.
     */
    internal fun payOrder(
        request: PayPluginRequest,
        callbackContext: CallbackContext,
        payType: Int = Integer.MIN_VALUE,
        paymentChannel: String? = null,
    ) {
        when (request) {
            is PayPluginRequest.Alipay -> startAlipay(
                request.payInfo,
                callbackContext,
                payType,
                paymentChannel,
            )

            is PayPluginRequest.Wechat -> startWechat(
                request.payRequest,
                callbackContext,
                payType,
                paymentChannel,
            )

            is PayPluginRequest.Invalid -> {
                // Invalid and unsupported requests are refused before any attempt is reserved, so
                // the callback is answered directly.
                PaymentLaunchLog.record(
                    event = "uni",
                    state = ClientLogState.PAYMENT_FAILED,
                    type = payType,
                    channel = paymentChannel,
                    detail = "invalid_pay_data",
                    errorType = ClientLogError.PAYMENT_INVALID_REQUEST,
                )
                callbackContext.error(
                    H5Response.runtimeError(request.message),
                )
            }

            is PayPluginRequest.Unsupported -> {
                PaymentLaunchLog.record(
                    event = "uni",
                    state = ClientLogState.PAYMENT_FAILED,
                    type = payType,
                    channel = paymentChannel,
                    detail = "unsupported_type",
                    errorType = ClientLogError.PAYMENT_INVALID_REQUEST,
                )
                callbackContext.error(H5Response.runtimeError("unsupported pay type: ${request.type}"))
            }
        }
    }

    private fun startAlipay(
        payInfo: String,
        callbackContext: CallbackContext,
        payType: Int,
        paymentChannel: String?,
    ) {
        // The attempt is reserved before the launch, so both the catch block below and the later
        // Alipay result events can reach its callback.
        val attempt = paymentAttempts.reserve(PayChannel.ALIPAY, callbackContext, payType, paymentChannel)
        try {
            val intent = Intent(context, UniAlipayActivity::class.java).apply {
                // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("payInfo", payInfo)
                // The attempt id goes with the intent; the Alipay handlers below complete by
                // PaymentProxyResult.paymentAttemptId.
                putExtra("paymentAttemptId", attempt.id)
                putExtra("payType", payType)
                putExtra("paymentChannel", paymentChannel)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            PaymentLaunchLog.record(
                event = "uni",
                state = ClientLogState.PAYMENT_FAILED,
                type = payType,
                channel = paymentChannel,
                detail = "alipay_proxy_start_failed",
                errorType = ClientLogError.PAYMENT_LAUNCH_EXCEPTION,
                attemptId = attempt.id,
                throwable = e,
            )
            // Answers through the store by attempt id, so the error goes to the callback held by
            // the attempt just reserved.
            completeError(
                attemptId = attempt.id,
                channel = PayChannel.ALIPAY,
                message = H5Response.runtimeError("start alipay failed,e:$e"),
            )
        }
    }

    private fun startWechat(
        payRequest: WXPayUtil.PayRequest,
        callbackContext: CallbackContext,
        payType: Int,
        paymentChannel: String?,
    ) {
        // Checked before reserving, so an unusable WeChat leaves no attempt behind; the page gets
        // the localized message both as a toast and as the error.
        if (!WXPayUtil.isWxSupported(context)) {
            PaymentLaunchLog.record(
                event = "uni",
                state = ClientLogState.PAYMENT_FAILED,
                type = payType,
                channel = paymentChannel,
                detail = "wechat_app_unavailable",
                errorType = ClientLogError.PAYMENT_APP_UNAVAILABLE,
            )
            val message = context.getString(R.string.ticket_book__pay_order__not_install_weixin_text)
            ToastUtil.show(context, message)
            callbackContext.error(H5Response.runtimeError(message))
            return
        }
        val attempt = paymentAttempts.reserve(PayChannel.WECHAT, callbackContext, payType, paymentChannel)
        try {
            // When the result is true nothing is answered here; the outcome comes later through
            // the bus handlers below.
            val result = WXPayUtil.sendPayRequest(context.applicationContext, payRequest)
            if (!result) {
                PaymentLaunchLog.record(
                    event = "uni",
                    state = ClientLogState.PAYMENT_FAILED,
                    type = payType,
                    channel = paymentChannel,
                    detail = "wechat_send_req_rejected",
                    errorType = ClientLogError.PAYMENT_SDK_REJECTED,
                    attemptId = attempt.id,
                )
                completeError(
                    attemptId = attempt.id,
                    channel = PayChannel.WECHAT,
                    message = H5Response.error(message = "wechat pay request was rejected"),
                )
            }
        } catch (e: Exception) {
            PaymentLaunchLog.record(
                event = "uni",
                state = ClientLogState.PAYMENT_FAILED,
                type = payType,
                channel = paymentChannel,
                detail = "wechat_send_req_exception",
                errorType = ClientLogError.PAYMENT_LAUNCH_EXCEPTION,
                attemptId = attempt.id,
                throwable = e,
            )
            completeError(
                attemptId = attempt.id,
                channel = PayChannel.WECHAT,
                message = H5Response.runtimeError("start wechat pay failed,e:$e"),
            )
        }
    }

    @Subscribe(tags = [Tag(EVENT_ALIPAY_SUCCESS)])
    fun onAlipaySucceed(result: PaymentProxyResult) {
        completeSuccess(
            attemptId = result.paymentAttemptId,
            channel = PayChannel.ALIPAY,
            message = H5Response.success(Any()),
        )
    }

    @Subscribe(tags = [Tag(EVENT_ALIPAY_FAILED)])
    fun onAlipayFailed(result: PaymentProxyResult) {
        completeError(
            attemptId = result.paymentAttemptId,
            channel = PayChannel.ALIPAY,
            message = H5Response.error(message = result.message),
        )
    }

    @Subscribe(tags = [Tag("WXPayEntryActivity.EVENT_TAG")])
    fun onWeChatPaySucceed(info: WXEntryActivity.WeChatPaySucceedInfo) {
        completeSuccess(
            channel = PayChannel.WECHAT,
            message = H5Response.success(Any()),
        )
    }

    /**
     * This handler shares its tag with onWeChatPaySucceed; it takes the failed-info type and acts
     * only on pay responses.
     */
    @Subscribe(tags = [Tag("WXPayEntryActivity.EVENT_TAG")])
    fun onWeChatPayFailed(info: WXEntryActivity.WeChatPayFailedInfo) {
        // 5: response to a WeChat pay request
        if (info.resp.type == 5) {
            // Prefers the event's message, then the SDK's errStr, then "unknown error"; for
            // example, a blank message with errStr "x" gives "pay failed,e:x".
            val errorMsg = info.message.ifBlank { info.resp.errStr ?: "unknown error" }
            // -2: user cancelled
            if (info.resp.errCode == -2) {
                completeCancelled(channel = PayChannel.WECHAT)
                return
            }
            // Logged with the attempt's own payType and channel because the event does not carry
            // them; if no WeChat attempt is returned, nothing is logged or answered.
            paymentAttempts.complete(fallbackChannel = PayChannel.WECHAT)?.let { attempt ->
                PaymentLaunchLog.record(
                    event = "uni",
                    state = ClientLogState.PAYMENT_RESULT_FAILED,
                    type = attempt.payType,
                    channel = attempt.paymentChannel,
                    detail = "wechat_sdk_callback_failed",
                    errorType = ClientLogError.PAYMENT_SDK_FAILED,
                    attemptId = attempt.id,
                    extra = info.resp.errCode,
                )
                attempt.callback?.error(
                    H5Response.error(message = "pay failed,e:$errorMsg"),
                )
            }
        }
    }

    /**
     * A failure reported with an attempt id, completed on the WeChat channel.
     */
    @Subscribe(tags = [Tag(EVENT_WECHAT_FAILED)])
    fun onWechatFailed(result: PaymentProxyResult) {
        completeError(
            attemptId = result.paymentAttemptId,
            channel = PayChannel.WECHAT,
            message = H5Response.error(message = result.message),
        )
    }

    @Subscribe(tags = [Tag(EVENT_PAYMENT_CANCELLED)])
    fun onPaymentCancelled(result: PaymentProxyResult) {
        // No channel is passed, so the attempt is chosen by id alone, and this one event can
        // cancel either payment kind.
        completeCancelled(paymentAttemptId = result.paymentAttemptId)
    }

    private fun completeSuccess(
        attemptId: String? = null,
        channel: PayChannel,
        message: String,
    ) {
        // If no attempt matches, or it has no callback, the result reaches no one.
        paymentAttempts.complete(attemptId, channel)?.callback?.success(message)
    }

    private fun completeError(
        attemptId: String? = null,
        channel: PayChannel,
        message: String,
    ) {
        paymentAttempts.complete(attemptId, channel)?.callback?.error(message)
    }

    private fun completeCancelled(
        paymentAttemptId: String? = null,
        channel: PayChannel? = null,
    ) {
        paymentAttempts.complete(paymentAttemptId, channel)?.callback?.error(
            paymentCancelledResponse(),
        )
    }

    override fun onCreate(context: Context) {
        super.onCreate(context)
        // Registration lets the @Subscribe handlers receive payment results; without it, no
        // outcome reaches the page's callbacks.
        RxBus.get().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending attempts are cleared before unregistering, and any exception from unregister is
        // ignored.
        paymentAttempts.clear()
        try {
            RxBus.get().unregister(this)
        } catch (e: Exception) {
        }
    }
}
