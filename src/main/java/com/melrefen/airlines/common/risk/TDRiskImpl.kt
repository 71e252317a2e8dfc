/*
 * Implements RiskChecker by pairing the TDDeviceManager device-fingerprint SDK with a captcha
 * dialog shown over the top Activity. Device info is cached in memory. fetchDeviceInfo returns the
 * cached value at once and, when that value is missing, too old or used too often, starts a
 * background refresh guarded by cacheState's lock. A successful refresh stores the info, persists
 * it and resets the cache. check runs on the main dispatcher, closes any previous dialog and
 * suspends until the captcha yields a token, which consumeCaptchaToken hands out once. initSdk
 * must succeed first; until then every refresh resolves to null.
 */
package com.melrefen.airlines.common.risk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.SystemClock
import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.risk.RiskControlRepo
import com.melrefen.airlines.domain.analytics.HnaAnalytics
import com.melrefen.apm.analytics.ApmAnalytics
import com.zalnolia.hnairlib.common.DefaultActivityLifecycleCallbacks
import com.zalnolia.hnairlib.common.ForegroundDetector
import com.zalnolia.hnairlib.component.BaseActivity
import com.zalnolia.hnairlib.util.DeviceUtil
import com.telriren.mobrisk.TDDeviceAPIStatus
import com.telriren.mobrisk.TDDeviceInfoCallback
import com.telriren.mobrisk.TDDeviceManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Scoped as a singleton, so the cache, captcha token and dialog references below are shared by
 * every caller that receives this instance.
 */
@Singleton
class TDRiskImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val analytics: HnaAnalytics,
    private val apmAnalytics: ApmAnalytics,
    private val riskControlRepo: RiskControlRepo,
    @ApplicationScope private val scope: CoroutineScope,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : RiskChecker {
    /**
     * Delegates to doCheck; true means a non-null captcha token was obtained and stored for
     * consumeCaptchaToken.
     */
    override suspend fun check(): Boolean = doCheck()

    /**
     * Set only after TDDeviceManager.initWithOptions returns without throwing; shouldCheckRisk
     * refuses SDK calls while it is false.
     */
    private var isInitialized = false
    /**
     * Replaced only on an SDK result with status code 0 and never cleared, so a failed refresh
     * leaves the previous value in place.
     */
    private var deviceInfo: RiskDeviceInfo? = null
    /**
     * Overwritten by each showCaptchaDialog, including with null when the captcha fails.
     */
    private var captchaToken: String? = null
    /**
     * Points at the dialog currently on screen, including a retry dialog, so closeCaptchaDialog
     * closes whichever one is live.
     */
    private var captchaDialogRef: WeakReference<TDCaptchaDialog>? = null

    // 生命周期监听：记录当前Activity，用于在onDestroyed时清理对话框
    private var activityRef: WeakReference<android.app.Activity>? = null

    /**
     * 设备信息缓存配置
     */
    private val cacheConfig = DeviceInfoCacheConfig()

    /**
     * 缓存状态管理
     */
    private val cacheState = DeviceInfoCacheState()


    /**
     * 取出验证码 token，并清空已保存的值
     */
    override suspend fun consumeCaptchaToken(): String? {
        // One-shot read: a second call before the next captcha returns null.
        val token = captchaToken
        captchaToken = null
        return token
    }

    override suspend fun token(): String? {
        // Does not wait for a refresh, so the first call after startup may return null while the
        // warm-up refresh is still running.
        val info = fetchDeviceInfo()
        return info?.blackBox
    }

    /**
     * 获取设备信息：
     * - 缓存需要刷新且拿到刷新锁时，在后台异步刷新。
     * - 返回当前内存中的设备信息（可能为空）。
     */
    override suspend fun fetchDeviceInfo(): RiskDeviceInfo? {
        val callInterTime = SystemClock.elapsedRealtime()
        val shouldRefreshCache = isCacheExpired()
        // \ 本次请求统计：根据缓存是否需要刷新分别记录。
        if (shouldRefreshCache) {
            cacheState.recordPassed()
        } else {
            cacheState.recordBlocked()
        }

        // 缓存需要刷新且拿到刷新锁时，后台更新缓存
        if (shouldRefreshCache && cacheState.tryLock()) {
            // \ 日志：记录触发刷新时的使用次数与缓存时长。
            logd { "usageCount:${cacheState.currentUsage()}, cacheAge:${System.currentTimeMillis() - cacheState.lastResetTime()}ms" }
            // Only the caller that wins tryLock launches a refresh. Concurrent stale callers just
            // get the current value, and the lock is released in startAsyncRefresh's finally
            // block.
            startAsyncRefresh()
        }
        //\ 返回前累计使用次数，用于下一次 isCacheExpired 判定。
        cacheState.incrementUsage()

        // Returns immediately with whatever is cached, possibly stale or null; the refresh above
        // updates deviceInfo later.
        return deviceInfo
    }

    /**
     * \ 判断 [RiskDeviceInfo] 是否需要刷新，结合时间窗口与使用次数两个条件。
     * 阈值来源于 [cacheConfig]。
     */
    private fun isCacheExpired(): Boolean {
        val cacheAge = System.currentTimeMillis() - cacheState.lastResetTime()
        // Any one condition is enough: with a maxCacheTimeMs of 60000, info reset 61000 ms ago is
        // expired even if usage is still below maxUsageCount.
        return deviceInfo == null || cacheAge > cacheConfig.maxCacheTimeMs || cacheState.currentUsage() >= cacheConfig.maxUsageCount
    }


    // \ 更新缓存配置，仅接受大于 0 的阈值；配置变化后按需刷新缓存。
    override fun updateCacheConfig(maxCacheTimeMs: Long?, maxUsageCount: Int?) {
        // The snapshot is taken before mutation so the structural comparison below can tell a real
        // change from a repeat of the current values.
        val oldConfig = cacheConfig.copy()
        var hasChanges = false

        if (maxCacheTimeMs != null) {
            if (maxCacheTimeMs > 0) {
                this.cacheConfig.maxCacheTimeMs = maxCacheTimeMs
                hasChanges = true
            } else {
                // \ 非法值直接忽略，并在日志中记录。
                logd { "maxCacheTimeMs:$maxCacheTimeMs，已忽略" }
            }
        }

        if (maxUsageCount != null) {
            if (maxUsageCount > 0) {
                this.cacheConfig.maxUsageCount = maxUsageCount
                hasChanges = true
            } else {
                // \ 同样忽略非法阈值。
                logd { "maxUsageCount:$maxUsageCount，已忽略" }
            }
        }

        if (hasChanges) {
            // hasChanges is true even when a valid value equals the old one. For example, passing
            // the current maxUsageCount again leaves the configs equal, so the config is only
            // logged and no refresh is attempted.
            if (oldConfig != cacheConfig) {
                // \ 配置更新日志，追踪旧值与新值。
                logd { "old:$oldConfig, new:$cacheConfig" }

                // \ 立即检查是否需要刷新缓存（非强制）
                if (isCacheExpired() && cacheState.tryLock()) {
                    startAsyncRefresh()
                }
            } else {
                logd { "config:${cacheConfig}" }
            }
        }
    }

    private suspend fun doCheck(): Boolean {
        // Runs on the main dispatcher because the top Activity is queried and the dialog is shown
        // on it.
        return withContext(dispatcherProvider.main) {
            val activity = BaseActivity.getTopActivity()
            // \ 当前 Activity 不可用时不弹出验证码。
            if (!activity.canShowCaptcha()) return@withContext false
            // \ 每次触发前先关闭旧弹窗。
            closeCaptchaDialog()
            // 显示验证码对话框
            showCaptchaDialog(activity)
        }
    }

    /**
     * Because the result is assigned to captchaToken, a failed captcha also discards any earlier
     * token not yet consumed.
     */
    private suspend fun showCaptchaDialog(activity: android.app.Activity): Boolean {
        // 显示验证码并保存 token
        captchaToken = showCaptcha(activity)
        return captchaToken != null
    }

    /**
     * 初始化同盾 SDK：
     * - 注册 Activity 生命周期回调，用于在 Activity 销毁时关闭验证码对话框。
     * - 幂等：通过 isInitialized 防止重复初始化。
     */
    override fun initSdk() {
        // A successful init turns repeat calls into no-ops. After an exception isInitialized stays
        // false, so a later call retries the whole setup.
        if (isInitialized) return
        try {
            val builder = TDDeviceManager.Builder()
                .partner("YOUR_TD_PARTNER")
                .appKey("YOUR_TD_APP_KEY")
                .country(TDDeviceManager.COUNTRY_CN)

            TDDeviceManager.initWithOptions(context, builder)

            val app = context as? Application
            // Lifecycle callbacks are registered only when the injected context is an Application
            // instance.
            app?.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)

            isInitialized = true
            // 预热缓存
            if (cacheState.tryLock()) {
                // force=true bypasses the foreground check in shouldCheckRisk. If another refresh
                // already holds the lock, no warm-up is started.
                startAsyncRefresh(isInitializing = true) // 初始化时不要求应用处于前台
            }
        } catch (e: Exception) {
            isInitialized = false
        }
    }

    /**
     * 显示同盾验证码
     * @param activity 当前 Activity
     * @return 验证码 token（可能为空）
     */
    override suspend fun showCaptcha(activity: android.app.Activity): String? =
        suspendCancellableCoroutine { cont ->
            val currentActivityName = activity.javaClass.simpleName
            val currentProcessName = activity.getCurrentProcessName()
            logd { " showCaptcha on $currentActivityName，currentProcess: $currentProcessName" }
            // Several paths may try to resume: failure, success, closeCaptchaDialog's
            // onSuccess(null), the exception handler and cancellation. The compare-and-set lets
            // only the first one through, because resuming a continuation twice throws.
            val isResumed = AtomicBoolean(false)
            if (!activity.canShowCaptcha()) {
                if (isResumed.compareAndSet(false, true)) {
                    cont.resume(null)
                }
                return@suspendCancellableCoroutine
            }
            // \ 弹窗出现异常时清理引用并返回 null。
            try {
                var currentRetryCount = 0
                var captchaDialog = TDCaptchaDialog()
                val errorCodes = arrayOf(9001, 9002, 9003, 9004, 3001, 3002, 3003, 2115, 2116)
                val listener = object : CaptchaListener {
                    override fun onFailed(errorCode: Int, errorMsg: String?) {
                        logd { "errorCode:${errorCode}, errorMsg:${errorMsg}" }
                        // 指定错误码最多重试一次
                        if (errorCode in errorCodes && currentRetryCount < 1) {
                            // Example: a first failure with a listed code raises the count to 1
                            // and opens a fresh dialog. A second failure fails count < 1 and
                            // resumes with null.
                            currentRetryCount++
                            logd { "===风控拦截，验证失败，重试第${currentRetryCount}次" }
                            // The old dialog's listener is detached before closing, and the same
                            // listener object moves to the new dialog, so only the live dialog can
                            // report back.
                            captchaDialog.listener = null
                            captchaDialog.close()
                            captchaDialog = TDCaptchaDialog().also {
                                it.listener = this
                                // Updated so that a later cancellation or Activity destruction
                                // closes the retry dialog, not the discarded one.
                                captchaDialogRef = WeakReference(it)
                                it.show(activity)
                            }
                        } else {
                            if (isResumed.compareAndSet(false, true)) {
                                cont.resume(null)
                            }
                        }
                    }

                    override fun onSuccess(token: String?) {
                        logd { "token:${token}" }
                        if (isResumed.compareAndSet(false, true)) {
                            // \ 成功后立即返回 token。
                            cont.resume(token)
                        }
                    }

                    override fun onReady() {
                        // \ 无需处理。
                    }
                }
                captchaDialog.listener = listener
                // \ 使用 WeakReference 包裹弹窗和 Activity，防止内存泄漏。
                captchaDialogRef = WeakReference(captchaDialog)
                // Remembered so the lifecycle callback reacts only to the destruction of this
                // Activity.
                activityRef = WeakReference(activity)
                captchaDialog.show(activity)
                // isResumed is set before closing, so the onSuccess(null) fired inside
                // closeCaptchaDialog does not try to resume a cancelled coroutine.
                cont.invokeOnCancellation {
                    // \ 协程被取消时关闭弹窗。
                    isResumed.set(true)
                    closeCaptchaDialog()
                }
            } catch (e: Exception) {
                logd { "===风控拦截，显示验证码对话框异常：$e" }
                captchaDialogRef = null
                activityRef = null
                if (isResumed.compareAndSet(false, true)) {
                    cont.resume(null)
                }
            }
        }

    /**
     * \ 关闭当前缓存的验证码弹窗，并清空弹窗与 Activity 引用。
     */
    private fun closeCaptchaDialog() {
        // The listener is read before it is detached so it can be notified afterwards.
        // onSuccess(null) then resolves any showCaptcha still waiting on this dialog with a null
        // token.
        val pendingListener = captchaDialogRef?.get()?.listener
        captchaDialogRef?.get()?.let { dialog ->
            try {
                dialog.listener = null
                dialog.close()
            } catch (e: Exception) {
                // 关闭异常时忽略
                logd { "===风控拦截，关闭对话框异常：$e" }
            }
        }
        captchaDialogRef = null
        activityRef = null
        pendingListener?.onSuccess(null)
    }

    /**
     * 异步更新缓存信息，结束后释放刷新锁
     */
    private fun startAsyncRefresh(isInitializing: Boolean = false) {
        // Launched in the application scope on the IO dispatcher, so it outlives the caller.
        // Exceptions are swallowed, but finally always releases the lock taken by tryLock.
        scope.launch(dispatcherProvider.io()) {
            try {
                val refreshStartTime = SystemClock.elapsedRealtime()
                syncDeviceInfoUnsafe(isInitializing)
                val refreshEndTime = SystemClock.elapsedRealtime()
                val refreshTime = refreshEndTime - refreshStartTime
                val cacheTime = cacheState.lastResetTime()
                logd { "refreshTime:${refreshTime}ms, cacheTime:$cacheTime" }
            } catch (e: Exception) {
            } finally {
                // 释放刷新锁
                cacheState.unlock()
            }
        }
    }

    /**
     * 通过回调方式调用 SDK 获取设备信息
     */
    private suspend fun syncDeviceInfoUnsafe(force: Boolean): RiskDeviceInfo? =
        suspendCancellableCoroutine { cont ->
            val apiCallStartTime = SystemClock.elapsedRealtime()
            // Resolves to null without calling the SDK when it is not initialized, or when the
            // call is not forced and the app is in the background.
            if (!shouldCheckRisk(force)) {
                cont.resume(null)
                return@suspendCancellableCoroutine
            }
            // Counted once per real SDK call, after the gate above.
            cacheState.recordRetry()
            try {
                TDDeviceManager.getDeviceInfo(object : TDDeviceInfoCallback {
                    override fun onResult(
                        fpVersion: String?,
                        blackBox: String?,
                        anonymousId: String?,
                        deviceRiskScore: Int,
                        apiStatus: TDDeviceAPIStatus,
                        sealedResult: String?
                    ) {
                        val apiCallEndTime = SystemClock.elapsedRealtime()
                        val apiCallTime = apiCallEndTime - apiCallStartTime
                        logd {
                            "fpVersion:$fpVersion, blackBox:$blackBox, anonymousId:$anonymousId, " +
                                    "deviceRiskScore:$deviceRiskScore, apiStatus.code:${apiStatus.code}," +
                                    "apiStatus.message:${apiStatus.message}, sealedResult:$sealedResult, " +
                                    "apiCallTime:${apiCallTime}ms"
                        }
                        // Reported before deviceInfo is replaced, so reportToAnalytics compares
                        // the new blackBox with the previous one.
                        reportToAnalytics(apiStatus.code, if (apiStatus.code == 0) blackBox else null)
                        if (apiStatus.code != 0) {
                            cacheState.recordError()
                            logd { "apiStatus.code:${apiStatus.code}, apiStatus.message:${apiStatus.message}, apiCallTime:${apiCallTime}ms" }
                            // deviceInfo and the cache state are left untouched, so the condition
                            // that triggered this refresh still holds for the next
                            // fetchDeviceInfo.
                            cont.resume(null)
                            return
                        }
                        // 成功后更新统计
                        cacheState.recordSkip()
                        // 成功获取信息，写入内存与持久化数据，并重置缓存状态
                        val onSuccessStartTime = SystemClock.elapsedRealtime()
                        val info = RiskDeviceInfo(
                            fpVersion,
                            blackBox,
                            anonymousId,
                            deviceRiskScore,
                            apiStatus.code,
                            sealedResult
                        )
                        deviceInfo = info
                        saveDeviceInfo(info)
                        cacheState.reset()
                        val onSuccessEndTime = SystemClock.elapsedRealtime()
                        val onSuccessTime = onSuccessEndTime - onSuccessStartTime
                        val totalSyncTime = onSuccessEndTime - apiCallStartTime
                        val cacheTime = cacheState.lastResetTime()
                        logd {
                            "cacheTime:$cacheTime, apiCallTime:${apiCallTime}ms, processTime:${onSuccessTime}ms, totalSyncTime:${totalSyncTime}ms"
                        }
                        cont.resume(info)
                    }
                })
            } catch (e: Exception) {
                // Reached only if getDeviceInfo throws synchronously; outcomes delivered through
                // the callback are handled above.
                val apiCallEndTime = SystemClock.elapsedRealtime()
                val apiCallTime = apiCallEndTime - apiCallStartTime
                cacheState.recordError()
                logd { "exception:${e.message}, apiCallTime:${apiCallTime}ms" }
                cont.resume(null)
            }
        }

    private fun shouldCheckRisk(force: Boolean): Boolean {
        if (!isInitialized) return false
        // Example: initialized, with force false and the app in the background, gives false. With
        // force true it gives true whatever the foreground state.
        return force || ForegroundDetector.instance.isForeground()
    }

    /**
     * 保存设备信息
     */
    private fun saveDeviceInfo(info: RiskDeviceInfo) {
        val blackBox = info.blackBox
        val sealedResult = info.sealedResult
        // Persisting needs both values, so info lacking either is kept in memory only.
        if (blackBox == null || sealedResult == null) {
            return
        }
        riskControlRepo.initIfNeeded(
            blackBox, sealedResult
        )
    }

    /**
     * 埋点上报
     */
    private fun reportToAnalytics(errorCode: Int, blackBox: String?) {
        try {
            val extData = mutableMapOf<String, String>().apply {
                put("HU_APP_id", DeviceUtil.getDeviceId())
                // The caller passes null for any non-zero status, so this branch reports the
                // status code. That code may also be 0 when the SDK returned an empty blackBox.
                if (blackBox.isNullOrEmpty()) {
                    put("HU_APP_td_code", errorCode.toString())
                } else {
                    // 与当前缓存的 blackBox 相同，视为命中缓存
                    if (blackBox == deviceInfo?.blackBox) {
                        // \ 命中缓存时上报缓存时长。
                        val experienceTime = (System.currentTimeMillis() - cacheState.lastResetTime()) / 1000 // 缓存时长，单位秒
                        put("HU_APP_td_blackBox", blackBox)
                        // Whole seconds by integer division: a cache reset 90500 ms ago reports
                        // 90.
                        put("HU_APP_td_blackBox_cache_duration", experienceTime.toString())
                        put("HU_APP_desc", "cache")
                    } else {
                        // \ 新获取的设备信息。
                        put("HU_APP_td_blackBox", blackBox)
                        put("HU_APP_desc", "success")
                    }
                }
            }
            apmAnalytics.logEvent("HU_APP_TD_DEVICE_INFO", extData)
        } catch (e: Exception) {
            // \ 捕获埋点异常，避免上报失败影响主链路。
        }
    }

    /**
     * Activity 生命周期监听器
     * 当监听的Activity被销毁时，关闭对话框
     */
    private val activityLifecycleCallbacks = object : DefaultActivityLifecycleCallbacks() {

        // Equality with the stored Activity keeps other Activities' destruction from closing the
        // dialog. Closing also resolves the pending captcha with null.
        override fun onActivityDestroyed(activity: android.app.Activity) {
            // 只有当销毁的Activity是正在显示对话框的Activity时，才关闭对话框
            val refAct = activityRef?.get()
            if (refAct == activity) {
                closeCaptchaDialog()
                activityRef = null
            }
        }
    }
}
