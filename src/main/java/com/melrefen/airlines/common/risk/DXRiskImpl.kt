/*
 * Gates user actions behind a DX risk SDK, which supplies device risk tokens and a captcha dialog.
 * initSdk must run first: it creates the SDK and registers the lifecycle callback, and the
 * initialized flag it sets is checked by fetchRiskToken, together with the app's foreground state,
 * before any token is requested. Token requests go from fetchRiskToken to fetchTokenInternal to
 * fetchDxToken on the IO dispatcher, and empty or failed results are reported to analytics. check
 * runs on the main dispatcher, replaces any open captcha with a new one on the top activity, and
 * suspends until the user cancels or succeeds. On success it keeps the captcha token for
 * consumeCaptchaToken to hand out once.
 */
package com.melrefen.airlines.common.risk

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.os.SystemClock
import androidx.core.os.bundleOf
import com.dx.mobile.risk.RiskSdk
import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.base.coroutines.ControlledRunner2
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.domain.analytics.HnaAnalytics
import com.zalnolia.hnairlib.common.DefaultActivityLifecycleCallbacks
import com.zalnolia.hnairlib.common.ForegroundDetector
import com.zalnolia.hnairlib.component.BaseActivity
import com.zalnolia.hnairlib.util.DeviceUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * DXRisk 风控检测实现
 */
@Singleton
class DXRiskImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val analytics: HnaAnalytics,
    @ApplicationScope private val scope: CoroutineScope,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : RiskChecker {

    /**
     * Resolves to true only when the captcha succeeds, and false when there is no usable activity,
     * the user cancels, or the dialog cannot be shown.
     */
    override suspend fun check() = doCheck()

    private var sdk: RiskSdk? = null
    /**
     * Stays false if setup throws, and while false every token fetch is skipped.
     */
    private var initialized = false

    private var token: String? = null
    /**
     * Filled from the "token" param of a successful captcha event and cleared by
     * consumeCaptchaToken.
     */
    private var captchaToken: String? = null

    /**
     * Weak references keep this singleton from holding a dialog or its activity alive, while still
     * letting the lifecycle callback recognise the host activity.
     */
    private var dialogRef: WeakReference<DxCaptchaDialog>? = null
    private var activityRef: WeakReference<Activity>? = null

    private val tokenRunner = ControlledRunner2<String?>()

    fun refreshToken() {
        // Launched in the application scope, so the refresh outlives the caller, and routed
        // through tokenRunner with the other controlled fetches.
        scope.launch {
            token = fetchTokenControlled()
        }
    }

    /**
     * Always asks for a fresh token rather than the stored one; a null or blank result is logged
     * with device id, init and foreground state and is still returned.
     */
    override suspend fun sendRiskToken(): String? {
        val token = fetchRiskToken()
        if (token.isNullOrBlank()) {
            analytics.logEventWithParams(
                eventName = "send_risk_token",
                bundle = bundleOf(
                    "did" to didValue,
                    "DxInit" to initialized,
                    "AppForeground" to ForegroundDetector.instance.isForeground(),
                    "token" to "token is empty"
                )
            )
        }
        return token
    }

    /**
     * Read-and-clear: after one success, a second call returns null.
     */
    override suspend fun consumeCaptchaToken(): String? {
        val token = captchaToken
        captchaToken = null
        return token
    }

    private fun closeCaptchaDialog() {
        dialogRef?.get()?.let { dialog ->
            try {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            } catch (e: Exception) {
                "===风控拦截，关闭对话框异常：$e"
            }
        }
        // Both references are cleared even when the dialog was already collected, so later checks
        // and the destroy callback see no stale state.
        dialogRef = null
        activityRef = null
    }

    /**
     * 返回是否通过风控
     */
    private suspend fun doCheck() = withContext(dispatcherProvider.main) {
        val activity = BaseActivity.getTopActivity()
        if (!isActivityAvailable(activity)) return@withContext false
        // An earlier dialog is dismissed first, so dialogRef tracks only the newest one.
        closeCaptchaDialog()
        return@withContext showCaptchaDialog(activity)
    }

    private suspend fun fetchDxToken(): String? = withContext(dispatcherProvider.io) {
        val startAt = SystemClock.elapsedRealtime()
        // Depends on sdk being set by initSdk; fetchRiskToken only reaches here when initialized
        // is true.
        return@withContext sdk!!.getRiskApp("YOUR_DX_APP_ID").token.also {
            val elapsed = SystemClock.elapsedRealtime() - startAt
            "===风控拦截，刷新DxToken:${elapsed}ms, token:"
        }
    }

    /** 合并/复用的 DX SDK token 拉取 */
    private suspend fun fetchTokenControlled(): String? =
        tokenRunner.joinPreviousOrRun(null) { fetchRiskToken() }

    /**
     * A non-blank token returns at once. A blank or null one is logged and returned as is, and any
     * Throwable is logged and becomes null. For example, startAt 1000 and a failure at 1350 log
     * elapsedTime 350.
     */
    private suspend fun fetchTokenInternal(): String? = withContext(dispatcherProvider.io) {
        val startAt = SystemClock.elapsedRealtime()
        try {
            val t = fetchDxToken()
            val elapsed = SystemClock.elapsedRealtime() - startAt
            if (!t.isNullOrBlank()) return@withContext t
            analytics.logEventWithParams(
                eventName = "fetch_risk_token",
                bundle = bundleOf(
                    "did" to didValue,
                    "DxInit" to initialized,
                    "AppForeground" to ForegroundDetector.instance.isForeground(),
                    "elapsedTime" to elapsed,
                    "error" to "fetch token is empty"
                )
            )
            t
        } catch (e: Throwable) {
            val elapsed = SystemClock.elapsedRealtime() - startAt
            analytics.logEventWithParams(
                eventName = "fetch_risk_token",
                bundle = bundleOf(
                    "did" to didValue,
                    "DxInit" to initialized,
                    "AppForeground" to ForegroundDetector.instance.isForeground(),
                    "elapsedTime" to elapsed,
                    "error" to e.toString()
                )
            )
            "===风控拦截，刷新DxToken失败(${elapsed}ms, error:$e"
            null
        }
    }

    private suspend fun fetchRiskToken(): String? {
        // The local copy makes the decision and the logged DxInit value agree.
        val initialized = initialized
        val foreground = ForegroundDetector.instance.isForeground()
        // Without a ready SDK or with the app in the background, the SDK is never touched: a "no
        // fetch" event is logged and null returned.
        if (initialized && foreground) {
            return fetchTokenInternal()
        } else {
            analytics.logEventWithParams(
                eventName = "fetch_risk_token",
                bundle = bundleOf(
                    "did" to didValue,
                    "DxInit" to initialized,
                    "AppForeground" to foreground,
                    "error" to "no fetch"
                )
            )
            return null
        }
    }

    override fun initSdk() {
        // Does nothing after a successful setup; a failed attempt leaves the flag false, so a
        // later call tries again.
        if (initialized) return
        try {
            sdk = RiskSdk.setupInstance(context)
            sdk!!.setAllowPrivacyList(
                (1L shl 6).toLong()
            )
            (context as? Application)?.registerActivityLifecycleCallbacks(
                activityLifecycleCallbacks
            )
            initialized = true
        } catch (e: Exception) {
            initialized = false
        }
    }

    /**
     * 安全关闭对话框
     */
    private fun dismissDialog(dialog: Dialog) {
        try {
            if (dialog.isShowing) dialog.dismiss()
        } catch (e: Exception) {
            "===风控拦截，关闭对话框异常：$e"
        } finally {
            // Clears dialogRef only if it still points at this dialog, so dismissing an older
            // dialog does not drop a newer one.
            if (dialog == dialogRef?.get()) dialogRef = null
        }
    }

    /**
     * 显示验证码对话框
     */
    private suspend fun showCaptchaDialog(activity: Activity): Boolean =
        suspendCancellableCoroutine { cont ->
            " showCaptcha on ${activity.javaClass.simpleName}"
            // Availability is checked again inside the suspension, resuming false straight away.
            if (!isActivityAvailable(activity)) return@suspendCancellableCoroutine cont.resume(false)

            try {
                val dialog = DxCaptchaDialog(activity, object : DxCaptchaDialog.OnDXCaptchaListener {
                    override fun onCancel(dialog: Dialog) {
                        dismissDialog(dialog)
                        cont.resume(false)
                    }

                    override fun onEvent(dialog: Dialog, event: String, params: Map<*, *>?) {
                        // Other events are ignored, so the coroutine stays suspended until
                        // success, cancel, or coroutine cancellation.
                        if ("success" == event) {
                            // Success is reported even when params carry no token, leaving
                            // captchaToken null.
                            captchaToken = params?.get("token") as String?
                            dismissDialog(dialog)
                            cont.resume(true)
                        }
                    }
                })

                dialogRef = WeakReference(dialog)
                activityRef = WeakReference(activity)
                dialog.show()

                // Cancelling the waiting coroutine dismisses the dialog and clears both
                // references.
                cont.invokeOnCancellation { closeCaptchaDialog() }
            } catch (e: Exception) {
                "===风控拦截，显示验证码对话框异常：$e"
                // If building or showing the dialog throws, the references are dropped and the
                // check fails.
                dialogRef = null
                activityRef = null
                cont.resume(false)
            }
        }

    private val activityLifecycleCallbacks = object : DefaultActivityLifecycleCallbacks() {
        override fun onActivityDestroyed(activity: Activity) {
            // Acts only when the destroyed activity is the one hosting the current captcha.
            if (activityRef?.get() == activity) {
                closeCaptchaDialog()
                activityRef = null
            }
        }
    }

    companion object {
        /**
         * The device id is read on first use and reused for every analytics event; a null id
         * becomes an empty string.
         */
        private val didLazy: Lazy<String> = lazy {
            DeviceUtil.getDeviceId() ?: ""
        }

        private val didValue: String get() = didLazy.value
    }
}
