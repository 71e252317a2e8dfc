/*
 * Exposes four authorization actions to H5 pages (Alipay, the national network identity check,
 * WeChat login and a unified third-party authorize screen) and sends each outcome back through a
 * Cordova callback. onHandleAsyncCall stores the caller's CallbackContext in a single field, then
 * runs the matching handler. Alipay and the identity check finish inside coroutines or SDK
 * callbacks, and the authorize path finishes in a launcher callback. WeChat only sends the
 * request, and the result comes back later as an RxBus event tagged EVENT_WECHAT_AUTH, which
 * onWechatAuthSuccess receives. That event only arrives if onCreate has registered the plugin with
 * RxBus, and onDestroy unregisters it.
 */
package com.melrefen.airlines.h5.plugin

import android.app.Activity
import android.net.Uri
import cn.wh.auth.WAuthService
import cn.wh.auth.bean.WParams
import com.alipay.sdk.app.AuthTask
import com.melrefen.airlines.api.model.auth.NetIdentityAuthInfo
import com.melrefen.airlines.api.model.auth.NetIdentityRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.common.asFlow
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.h5.bridge.H5Host
import com.melrefen.airlines.h5.plugin.base.BasePlugin
import com.melrefen.airlines.h5.plugin.base.H5Response
import com.melrefen.airlines.ui.authorize.AuthAuthorizeResult
import com.melrefen.airlines.ui.authorize.AuthorizeUiStyle
import com.melrefen.airlines.ui.authorize.ThirdPartyAuthorizeLauncher
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.zalnolia.melrefen.wxapi.WXPayUtil
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.util.NetIdentityUtils
import com.zalnolia.hnairlib.utils.IntentUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.cordova.CallbackContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * 授权认证插件
 * 整合支付宝授权、国家网络身份认证、微信授权登录、统一第三方授权
 * 处理所有第三方平台的授权认证结果
 */
class AuthPlugin : BasePlugin() {

    /**
     * The ACTION_* values must match the action strings H5 sends, because onHandleAsyncCall
     * compares them exactly. EVENT_WECHAT_AUTH is public so the code that posts WeChat results can
     * use the same RxBus tag that onWechatAuthSuccess subscribes to.
     */
    companion object {
        // 方法名常量
        private const val ACTION_ALIPAY_AUTH = "alipayAuth"
        private const val ACTION_CTID_AUTH = "ctidAuth"
        private const val ACTION_WECHAT_AUTH = "wechatAuth"
        private const val ACTION_AUTHORIZE = "authorize"

        // 微信授权事件标记
        const val EVENT_WECHAT_AUTH = "AuthPlugin.EVENT_WECHAT_AUTH"
    }

    // 当前回调上下文（异步模式）
    private var callbackContext: CallbackContext? = null
    
    // 微信授权 state 参数（回调未带 state 时使用）
    private var wechatAuthState: String? = null

    /**
     * 处理异步方法调用
     */
    override fun onHandleAsyncCall(
        action: String,
        args: JSONArray,
        callbackContext: CallbackContext
    ) {
        // Only one context is kept, so each new call replaces the previous one, and any
        // asynchronous result that arrives later answers whichever call was made most recently.
        this.callbackContext = callbackContext
        
        when (action) {
            ACTION_ALIPAY_AUTH -> handleAlipayAuth(args)
            ACTION_CTID_AUTH -> handleCtidAuth(args)
            ACTION_WECHAT_AUTH -> {
                // 检查微信是否安装
                if (!WXPayUtil.isWxInstalled(context)) {
                    // No WeChat request is sent when the app is missing; the call fails at once
                    // with a localized message.
                    val errorMsg = context.getString(com.zalnolia.melrefen.R.string.ticket_book__pay_order__not_install_weixin_text)
                    callbackContext.error(H5Response.runtimeError(errorMsg))
                    return
                }
                handleWechatAuth(args)
            }
            ACTION_AUTHORIZE -> handleAuthorize(args)
            else -> {
                // Any unrecognized action is rejected immediately, and the error message echoes
                // the action name.
                callbackContext.error(H5Response.runtimeError("不支持的方法: $action"))
            }
        }
    }

    /**
     * 支付宝授权
     * @param args 参数：JSON 字符串，含 authInfo 授权信息
     */
    private fun handleAlipayAuth(args: JSONArray) {
        try {
            // Argument 0 must be a JSON string; getString and JSONObject throw on a missing or
            // malformed value, and the outer catch reports that as FAILED.
            val argsStr = args.getString(0)
            val jsonObject = JSONObject(argsStr)
            val authInfo = jsonObject.getString("authInfo")

            // getString already throws when the key is absent, so this check only catches empty or
            // whitespace-only values.
            if (authInfo.isBlank()) {
                callbackContext?.error(H5Response.error("FAILED", "authInfo不能为空", mapOf("platform" to "alipay")))
                return
            }

            // The activity is read once into a local so the coroutine below works with a non-null
            // reference, even if the property changes later.
            val currentActivity = activity
            if (currentActivity == null) {
                callbackContext?.error(H5Response.error("FAILED", "Activity is null", mapOf("platform" to "alipay")))
                return
            }

            // 在协程中处理支付宝授权
            h5Scope.launch {
                try {
                    // 调用支付宝授权SDK
                    val result = withContext(Dispatchers.IO) {
                        // authV2 blocks until the Alipay flow returns, so it runs on the IO
                        // dispatcher; the coroutine then resumes in h5Scope to answer.
                        AuthTask(currentActivity).authV2(authInfo, true)
                    }
                    
                    // The SDK returns a map; resultStatus selects the branch, and the raw result
                    // string is passed back unchanged on failure.
                    val resultStatus = result["resultStatus"]
                    val resultInfo = result["result"]
                    
                    // Any status other than "9000" or "6001", including a missing (null) one,
                    // falls through to the FAILED branch.
                    when (resultStatus) {
                        "9000" -> {
                            // 授权成功
                            val authCode = parseAuthCode(resultInfo)
                            callbackContext?.success(H5Response.success(mapOf(
                                "platform" to "alipay",
                                "authCode" to authCode
                            )))
                        }
                        "6001" -> {
                            // 用户取消
                            callbackContext?.error(H5Response.error("CANCELLED", "用户取消授权", mapOf(
                                "platform" to "alipay",
                                "resultStatus" to resultStatus,
                                "result" to resultInfo
                            )))
                        }
                        else -> {
                            // 授权失败
                            callbackContext?.error(H5Response.error("FAILED", "授权失败", mapOf(
                                "platform" to "alipay",
                                "resultStatus" to resultStatus,
                                "result" to resultInfo
                            )))
                        }
                    }
                    
                } catch (e: Exception) {
                    // Catches exceptions thrown inside the coroutine, such as SDK errors, which
                    // the outer try cannot see.
                    callbackContext?.error(H5Response.error("FAILED", "授权失败：${e.message}", mapOf(
                        "platform" to "alipay"
                    )))
                }
            }
            
        } catch (e: Exception) {
            // Covers argument-parsing errors that happen before the coroutine is launched.
            callbackContext?.error(H5Response.error("FAILED", "授权失败：${e.message}", mapOf(
                "platform" to "alipay"
            )))
        }
    }

    /**
     * 解析支付宝授权码
     */
    private fun parseAuthCode(result: String?): String? {
        try {
            // Returning null here means a "9000" success can still reach H5 with a null authCode.
            if (result.isNullOrBlank()) {
                return null
            }
            // 从 & 分隔的键值对中取出 auth_code
            return result.split("&").find { it.startsWith("auth_code=") }?.let {
                // For example, "success=true&auth_code=ABC123&user_id=9" yields "ABC123"; if no
                // pair starts with "auth_code=", the result is null.
                it.split("=")[1]
            }
        } catch (e: Exception) {
            // Any parsing exception is turned into a null code rather than failing the call.
            return null
        }
    }

    /**
     * 国家网络身份认证
     */
    private fun handleCtidAuth(args: JSONArray) {
        // When the identity app is missing, the install guide opens in a browser and the H5 call
        // fails, so the page has to retry after installation.
        if (!NetIdentityUtils.isIdentityAppInstalled()) {
            IntentUtils.openUrlInBrowser(context, NetIdentityUtils.installGuideUrl)
            callbackContext?.error(H5Response.error(
                "FAILED", 
                context.getString(com.zalnolia.melrefen.R.string.user_center__no_net_identity)
            ))
            return
        }
        
        // The request is sent with a default-constructed bean, so no fields are filled in here.
        val requestBean = NetIdentityRequest()
        
        // The service's Observable is cast to Observable<Any> so asFlow can adapt it; each
        // emission is a Result that is either Success or Error.
        h5Scope.launch {
            (AppInjector.hnaApiServiceV2.netIdentityAuth(requestBean) as rx.Observable<Any>).asFlow().collect { result ->
                if (result is Result.Success) {
                    val response = result.data
                    // Both casts are safe casts, so a response of an unexpected shape becomes a
                    // null URL and is reported as a failure below.
                    val authInfo = (response as? ApiResponse<*>)?.data as? NetIdentityAuthInfo
                    val baseUrl = authInfo?.url
                    
                    // Without a URL there are no SDK parameters to parse, so the flow stops here.
                    if (baseUrl.isNullOrBlank()) {
                        callbackContext?.error(H5Response.error("FAILED", "获取认证参数失败"))
                        return@collect
                    }
                    
                    // 打开国家网络身份认证SDK页面
                    startCtidSdkAuth(baseUrl)
                    
                } else if (result is Result.Error) {
                    // A Result.Error with no throwable or message falls back to the fixed Chinese
                    // message.
                    val error = result.throwable
                    val errorMsg = error?.message ?: "获取认证参数失败"
                    callbackContext?.error(H5Response.error("FAILED", errorMsg, mapOf(
                        "platform" to "ctid",
                        "errCode" to "-1"
                    )))
                }
            }
        }
    }

    /**
     * 启动国家网络身份认证SDK
     */
    private fun startCtidSdkAuth(url: String) {
        try {
            // The SDK parameters come from the query string of the server-provided URL.
            val uri = Uri.parse(url)

            // 解析参数
            val orgId = uri.getQueryParameter("orgId") ?: "00000001"
            // Absent orgId and appid fall back to fixed literals, while an absent mode becomes "",
            // which gives orgType 0.
            val mode = uri.getQueryParameter("mode") ?: ""
            // For example, mode=R04 gives orgType 1 and mode=R01 gives 0.
            val orgType = if (mode == "R02" || mode == "R04") 1 else 0
            // The query key here is lowercase "appid", not "appId".
            val appId = uri.getQueryParameter("appid") ?: "0001"
            
            // 生成请求流水号
            val reqId = UUID.randomUUID().toString().replace("-", "")
            
            // 构建SDK参数
            val wParams = WParams(
                orgId,
                appId,
                reqId,
                orgType,
                "{\"mode\":\"$mode\",\"expectData\":\"SLZJLX,ZJHM,XM\"}"
            )

            // 调用国家网络身份认证SDK
            val currentActivity = activity
            // The activity is checked only after the parameters are built; without it the SDK
            // cannot start and the call fails with errCode -1.
            if (currentActivity == null) {
                callbackContext?.error(H5Response.error("FAILED", "Activity is null", mapOf(
                    "platform" to "ctid",
                    "errCode" to "-1"
                )))
                return
            }
            
            // Only the result code "C0000000" is treated as success. The generated reqId is
            // returned as bizSeq along with mode, so H5 can connect the returned data to this
            // request.
            WAuthService(currentActivity, wParams).getAuthResult { result ->
                if ("C0000000" == result.resultCode) {
                    // 认证成功
                    val resultData = result.resultData
                    // photoEncData is always returned as an empty string, and the other two fields
                    // may be null when resultData is absent.
                    callbackContext?.success(H5Response.success(mapOf(
                        "bizSeq" to reqId,
                        "mode" to mode,
                        "idCardAuthData" to resultData?.idCardAuthData,
                        "certPwdData" to resultData?.certPwdData,
                        "photoEncData" to ""
                    )))
                } else {
                    // 认证失败
                    callbackContext?.error(H5Response.error("FAILED", "授权失败：${result.resultDesc}", mapOf(
                        "platform" to "ctid",
                        "errCode" to result.resultCode
                    )))
                }
            }
            
        } catch (e: Exception) {
            // Covers URI parsing, WParams construction and SDK start-up errors.
            callbackContext?.error(H5Response.error("FAILED", "授权失败：${e.message}", mapOf(
                "platform" to "ctid",
                "errCode" to "-1"
            )))
        }
    }

    /**
     * 微信授权
     * @param args 参数：JSON 字符串，含 appId、state
     */
    private fun handleWechatAuth(args: JSONArray) {
        try {
            val argsStr = args.getString(0)
            val jsonObject = JSONObject(argsStr)
            // appId 由前端传入，如果未传入则使用默认值
            val appId = jsonObject.optString("appId").let { if (it.isNotBlank()) it else "WECHAT_APP_ID_PLACEHOLDER" }
            // optString returns "" when state is absent; the value is saved so onWechatAuthSuccess
            // can fill it in if the event carries no state.
            val state = jsonObject.optString("state")
            
            // 保存 state，回调未带 state 时使用
            wechatAuthState = state
            
            // The WeChat API is created and called inside the runOnUiThread block, using the
            // activity that block supplies.
            runOnUiThread { currentActivity ->
                try {
                    // 创建微信API实例
                    val api = WXAPIFactory.createWXAPI(currentActivity, appId)
                    // The app must be registered with appId before sendReq, and both calls use the
                    // same appId.
                    api.registerApp(appId)
                    
                    // 构建授权请求
                    val req = SendAuth.Req()
                    // The scope is fixed to "snsapi_userinfo"; H5 cannot change it.
                    req.scope = "snsapi_userinfo"
                    req.state = state
                    
                    // 发送授权请求
                    val success = api.sendReq(req)
                    // When sendReq succeeds, nothing is answered here; the callback stays pending
                    // until the RxBus event arrives.
                    if (success) {
                        // 请求已发送，结果通过 EVENT_WECHAT_AUTH 事件返回
                    } else {
                        // A false return from sendReq fails at once with errCode -1.
                        callbackContext?.error(H5Response.error("FAILED", "发起微信授权失败", mapOf(
                            "platform" to "wechat",
                            "errCode" to "-1"
                        )))
                    }
                    
                } catch (e: Exception) {
                    // Catches errors thrown while creating the API or sending the request inside
                    // the UI-thread block.
                    callbackContext?.error(H5Response.error("FAILED", "授权失败：${e.message}", mapOf(
                        "platform" to "wechat",
                        "errCode" to "-1"
                    )))
                }
            }
            
        } catch (e: Exception) {
            // Catches argument errors, such as a missing or non-JSON argument 0, before any
            // request is made.
            callbackContext?.error(H5Response.error("FAILED", "授权失败：${e.message}", mapOf(
                "platform" to "wechat",
                "errCode" to "-1"
            )))
        }
    }
    
    /**
     * 统一第三方授权
     * 通过 ThirdPartyAuthorizeLauncher 发起授权
     * 
     * @param args 参数：{ "appId", "uiStyle" }
     */
    private fun handleAuthorize(args: JSONArray) {
        // Argument 0 may be a JSON object or a JSON string; if it is missing, "{}" is used, so
        // appId and uiStyle become empty strings.
        val argsStr = args.optJSONObject(0) ?: JSONObject(args.optString(0, "{}"))
        val appId = argsStr.optString("appId")
        val uiStyleStr = argsStr.optString("uiStyle")
        val uiStyle = AuthorizeUiStyle.fromValue(uiStyleStr)

        // With no activity available, the launcher is asked to open in a new task, since it is
        // started from a plain context.
        ThirdPartyAuthorizeLauncher.launch(
            context = context,
            appId = appId,
            uiStyle = uiStyle,
            openInNewTask = (activity == null)
        ) { result ->
            when (result) {
                is AuthAuthorizeResult.Success -> {
                    // Only the appId from the result data is passed back to H5.
                    callbackContext?.success(
                        H5Response.success(
                            mapOf("appId" to result.data.appId)
                        )
                    )
                }
                is AuthAuthorizeResult.Cancel -> {
                    // A cancellation is reported only as an error with the message "cancel".
                    callbackContext?.error(H5Response.error(message = "cancel"))
                }
            }
            // Clearing the context after either outcome means a later WeChat event finds no
            // pending call and is ignored.
            callbackContext = null
        }
    }
    
    /**
     * 接收微信授权回调
     */
    @Subscribe(tags = [Tag(EVENT_WECHAT_AUTH)])
    fun onWechatAuthSuccess(result: WechatAuthResult) {
        // Events that arrive with no pending call, or after the context has been cleared, are
        // dropped here.
        val ctx = callbackContext ?: return
        
        if (result.success) {
            // 授权成功
            val responseData = mapOf(
                "platform" to "wechat",
                "authCode" to result.code,
                "state" to (result.state ?: wechatAuthState)
            )
            // For example, an event with state null after a request made with state "s1" returns
            // "s1".
            ctx.success(H5Response.success(responseData))
        } else {
            // 授权失败或取消
            // -2 或 -4 表示用户取消
            val (status, message) = if (result.errCode == -4 || result.errCode == -2) {
                "CANCELLED" to "用户取消授权"
            } else {
                "FAILED" to "授权失败"
            }
            // Any other code is reported as FAILED; for example, errCode -1 gives status FAILED
            // with errCode "-1".
            ctx.error(H5Response.error(status, message, mapOf(
                "platform" to "wechat",
                "errCode" to result.errCode.toString()
            )))
        }
        
        // 清除回调上下文
        callbackContext = null
    }
    
    /**
     * 微信授权结果
     */
    data class WechatAuthResult(
        val success: Boolean,
        val code: String,
        val state: String?,
        val errCode: Int
    )

    /**
     * 插件创建时注册RxBus
     */
    override fun onCreate(host: H5Host) {
        /**
         * The base setup runs first, and then registration makes onWechatAuthSuccess receive
         * EVENT_WECHAT_AUTH posts for as long as the plugin lives.
         */
        super.onCreate(host)
        RxBus.get().register(this)
    }

    /**
     * 插件销毁时取消注册RxBus
     */
    override fun onDestroy() {
        // The base teardown runs before unregistering.
        super.onDestroy()
        // Exceptions from unregister are swallowed, so onDestroy still returns normally.
        try {
            RxBus.get().unregister(this)
        } catch (e: Exception) {
            // 忽略取消订阅错误
        }
    }
}
