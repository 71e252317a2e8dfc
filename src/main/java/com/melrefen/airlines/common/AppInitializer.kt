/*
 * Starts app-wide SDKs and background data loading in two phases: one that runs at once and one
 * that waits for consent. initAll runs crash handling, APM, the file downloader, the table
 * factory, the Umeng pre-init and module registration straight away, then calls initDelay.
 * initDelay does the rest only after the latest GDPR terms are accepted, and only once. Most of it
 * runs only in the main process. Construction sends location results to APM, and CMS setup runs in
 * the application scope after the version check.
 */
package com.melrefen.airlines.common

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils

import cat.ereza.customactivityoncrash.config.CaocConfig

import cn.fly.FlySDK

import com.valbedor.mobilepayment.utils.Utils
import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.api.MarketChannel
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.utils.DeviceUtils
import com.melrefen.airlines.common.diagnostics.MemoryLeakDiagnostics
import com.melrefen.airlines.common.risk.RiskWrapper
import com.melrefen.airlines.common.utils.getChannelName
import com.melrefen.airlines.common.version.AppVersionTracker
import com.melrefen.airlines.config.auto.TableFactory
import com.melrefen.airlines.data.repo.airport.AirportManager
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.domain.gdpr.CheckGdprCase
import com.melrefen.airlines.domain.location.ObserveLocationCase
import com.melrefen.airlines.h5.mpplugin.UniAppPlugin
import com.melrefen.airlines.init.AnalyticsInitializer
import com.melrefen.airlines.mp.MPInitializer
import com.melrefen.airlines.push.IPushManager
import com.igexin.sdk.PushManager
import com.zalnolia.hnairlib.common.AppHelper
import com.melrefen.airlines.repo.common.ApiCommonInterceptor
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.suggest.SuggestRepo
import com.melrefen.airlines.ui.main.MainActivity
import com.melrefen.airlines.utils.AppUitls
import com.melrefen.apm.HnaApm
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection
import com.liulishuo.filedownloader.util.FileDownloadLog
import com.zalnolia.hnairlib.logger.MelrefenAppCrashActivity
import com.zalnolia.hnairlib.util.DeviceUtil
import com.zalnolia.hnairlib.util.MarketUtil
import com.zalnolia.hnairlib.util.TimeZoneUtil
import com.zalnolia.hnairlib.utils.ApkUtils
import com.taobao.weex.WXSDKEngine
import com.umeng.commonsdk.UMConfigure
import com.umeng.umcrash.IUMCrashCallbackWithType
import com.umeng.umcrash.UMCrash

import io.dcloud.feature.uniapp.common.UniException

import java.util.Locale

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 应用初始化
 */
@Singleton
class AppInitializer @Inject constructor(
        @ApplicationContext private val context: Context,
        val checkGdprCase: CheckGdprCase,
        private val suggestRepo: SuggestRepo,
        @ApplicationScope val scope: CoroutineScope,
        private val observeLocationCase: ObserveLocationCase,
        @MarketChannel val channel: String,
        val pushManager: IPushManager,
        val analyticsInitializer: AnalyticsInitializer,
        val riskWrapper: RiskWrapper,
        val mpInitializer: MPInitializer,
        private val cmsManager: CmsManager,
        private val appVersionTracker: AppVersionTracker,
        private val airportManager: AirportManager,
        private val apiCommonInterceptor: ApiCommonInterceptor,
        private val memoryLeakDiagnostics: MemoryLeakDiagnostics
) {

    /**
     * Set to true the first time initDelay passes the consent check. After that, initDelay returns
     * early and buildCrashInfo reports the device id.
     */
    private var hasInitDelay: Boolean = false

    init {
        // Collection lasts as long as the application scope. Only successful results with non-null
        // data update the APM location, so failures and empty results are dropped.
        scope.launch {
            observeLocationCase.resultFlow.collect { locationResult ->
                if (locationResult is Result.Success && (locationResult.data != null)) {
                    locationResult.data?.run {
                        HnaApm.updateLocation(
                                latitude.toString(),
                                longitude.toString()
                        )
                    }
                }
            }
        }
        // Asks the location use case for a result once, at construction. Results arrive through
        // the resultFlow collected above.
        observeLocationCase.submitParams(Unit)
    }

    private suspend fun prepareCmsForCurrentVersion() {
        try {
            val start = SystemClock.elapsedRealtime()
            // Suspends until the tracker publishes a version state. The tracker itself is started
            // from checkAppVersion.
            val versionState = appVersionTracker.awaitVersionState()
            SystemClock.elapsedRealtime() - start
            // Only a version change clears the CMS cache time and reloads airports. Any exception
            // here is swallowed, so initCmsManager still goes on to the CDN config.
            if (versionState.hasVersionChanged) {
                cmsManager.clearCacheTime()
                invalidateAirportData()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns true only when consent is given and this is the main process.
     */
    fun checkInit(): Boolean {
        return isGdprAgreed() && isMainProcess()
    }

    private fun getProcessName(context: Context): String? {
        try {
            // API 28 and later read the process name directly. Older versions look for the current
            // pid among running processes and get null if the list is null, no pid matches, or the
            // lookup throws.
            if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName()

            val processID = Process.myPid()
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningProcesses: List<RunningAppProcessInfo>? = manager.runningAppProcesses
            when {
                runningProcesses != null -> {
                    return runningProcesses.find {
                        it.pid == processID
                    }?.processName
                }
            }
        } catch (ignore: Exception) {
        }
        return null
    }

    /**
     * 重要：初始化逻辑不要移动到延时
     */
    fun initAll() {
        // Every request's common block carries the Getui client id (gtcid) through this provider.
        AppHelper.valueProvider = { PushManager.getInstance().getClientid(context).orEmpty() }
        initCrashActivity()
        initApm()
        // The cast requires the injected context to be the Application instance, or it throws.
        initFileDownloader(context as Application)
        initTableFactory()
        initUmeng()
        // Before consent this returns without setting hasInitDelay, so a later call to initDelay
        // can still run the delayed steps.
        initDelay()
        registerUniAppModule()

        // Does nothing outside the main process.
        initCmsManager()

    }


    private fun initApm() {

        HnaApm.init(context as Application)
        // APM uses the shared common interceptor.
        HnaApm.setInterceptor( apiCommonInterceptor )
    }

    //在同意隐私协议之后调用
    private fun initApmConfig() {
        // The provider builds new params each time APM calls it, so timestamp, language and
        // current H5 module reflect the time of the call. Language comes from the saved "locale"
        // in the "language" preferences, then the default Locale string such as "en_US", then
        // "zh_CN" if that is empty.
        val listener: () -> HnaApm.ApmParams = {
                    val ll =
                        context.getSharedPreferences(
                            "language",
                            Context.MODE_PRIVATE
                        )
                    var loginLan =
                        ll.getString(
                            "locale",
                            null
                        )
                    if (loginLan == null) {
                        loginLan =
                            Locale.getDefault()
                                .toString()
                    }
                    if (TextUtils.isEmpty(loginLan)) {
                        loginLan =
                            "zh_CN"
                    }
                    val manager = AppInjector.appComponent.h5Manager()
                    HnaApm.ApmParams.builder().packageName(context.packageName)
                        .versionName(ApkUtils.getVersionName())
                        .versionCode(AppUitls.getVersionCode().toString())
                        .appType("standard").platform("AD").channel(getChannelName(context))
                        .deviceModel(DeviceUtils.getManufacturer() + "_" + DeviceUtils.getModel())
                        .fingerprint(Build.FINGERPRINT).osVersion(Build.VERSION.RELEASE)
                        .deviceId(DeviceUtil.getDeviceId()).timestamp(System.currentTimeMillis().toString())
                        .timeZone(TimeZoneUtil.getTimeZone(false, false)).language(loginLan)
                        .currentModule(manager.getCurrentModule().toString()).build()
            }
        // This runs only from initDelay, after initApm in initAll has already called HnaApm.init.
        HnaApm.setParamsProvider(listener)
    }

    /**
     * 准备 CMS 配置数据
     * - 检查应用版本是否有变化
     * - 如果版本变化，清除 CMS 缓存并刷新机场数据
     * - 初始化 CMS CDN 配置
     * - 预获取 funcSwitch 配置
     */
    private fun initCmsManager() {
        if (isMainProcess().not()) return
        // The steps run one after another in one coroutine, so the CDN config and the funcSwitch
        // fetch start only after the version check has finished or failed.
        scope.launch {
            prepareCmsForCurrentVersion()
            // 获取CMSCDN配置
            cmsManager.initCmsCdnConfig()
            // 从CMSCDN链接获取配置
            cmsManager.fetchCms("funcSwitch")
        }
    }

    private fun initCrashActivity() {
        // After a crash the crash library shows MelrefenAppCrashActivity, and MainActivity is its
        // restart target.
        CaocConfig.Builder.create().restartActivity(MainActivity::class.java)
            .errorActivity(MelrefenAppCrashActivity::class.java).apply()
    }

    //隐私协议弹框后，调用初始化
    fun initDelay() {
        // 仅做状态检查，结果不使用
        checkInit()

        if (hasInitDelay || isGdprAgreed().not()) return

        // Set before the main-process check, so other processes also mark the delayed init as done
        // and only run clearRiskState.
        hasInitDelay = true
        if (isMainProcess()) {
            DeviceUtils.setLegacyIdEnabled(true)
            analyticsInitializer.init()
            mpInitializer.init()
            initApmConfig()
            initFlySdk()
            pushManager.init(true)
            scope.launch(Dispatchers.IO) {
                // The property is only read here, on the IO dispatcher, and its value is
                // discarded.
                suggestRepo.rules
            }
            memoryLeakDiagnostics.updateMonitoring()
            initPaymentSdk()
        }
        // Runs in every process once consent is given.
        riskWrapper.clearRiskState()
    }

    private fun initFileDownloader(application: Application) {
        // 60 * 1000 ms gives 60-second connect and read timeouts for downloads.
        FileDownloader.setupOnApplicationOnCreate(application)
            .connectionCreator(
                FileDownloadUrlConnection.Creator(
                    FileDownloadUrlConnection.Configuration()
                        .connectTimeout(60 * 1000)
                        .readTimeout(60 * 1000)
                )
            )
            .commit()
        FileDownloadLog.NEED_LOG = false
    }

    private fun initFlySdk() {
        // Overseas channels skip FlySDK entirely, including the policy grant.
        if (MarketUtil.isOverseasChannel(context)) return
        // The policy grant is reported before init.
        FlySDK.submitPolicyGrantResult(true)
        FlySDK.init(
            context,
            "YOUR_FLY_APP_KEY",
            "YOUR_FLY_APP_SECRET"
        )
    }

    private fun initPaymentSdk() {
        Utils.x(context.getPackageName())
    }

    private fun initTableFactory() {
        TableFactory.getsInstance().init()
    }

    private fun initUmeng() {

        // 关闭友盟日志
        UMConfigure.setLogEnabled(false)
        /**
         * 预初始化common库
         * 参数1:上下文
         * 参数2:【友盟+】 AppKey
         * 参数3:【友盟+】 Channel
         */
        UMConfigure.preInit(context, UMConfigure.sAppkey, channel)
        // 支持在子进程中统计自定义事件
        UMConfigure.setProcessEvent(true)
        // The crash type is ignored. The text attached to a crash comes from buildCrashInfo at the
        // moment of the crash.
        UMCrash.registerUMCrashCallback { crashtype: IUMCrashCallbackWithType.CrashType? ->
            return@registerUMCrashCallback buildCrashInfo()
        }
    }

    private fun registerUniAppModule() {
        try {
            // A UniException here is ignored, so initAll continues with initCmsManager.
            WXSDKEngine.registerModule("UniAppPlugin", UniAppPlugin::class.java)
        } catch (ignore: UniException) {
        }
    }

    fun checkAppVersion() {
        if (isMainProcess().not()) return

        // Starts the tracker whose state prepareCmsForCurrentVersion waits for.
        appVersionTracker.startInitialization()
    }

    private suspend fun invalidateAirportData() {
        try {
            // Load failures are swallowed so the CMS preparation can finish.
            airportManager.loadAll()
        } catch (e: Exception) {
        }
    }

    private fun isGdprAgreed(): Boolean = checkGdprCase.isLatestAccepted()

    private fun isMainProcess(): Boolean {
        val procName = getProcessName(context)
        // A null or empty name counts as the main process. For example, with package "com.x", the
        // process "com.x:push" is not the main process but "com.x" is.
        return TextUtils.isEmpty(procName) || context.packageName == procName
    }

    private fun buildCrashInfo(): String {
        // With device id "abc" this gives "did:abc", and a null id gives "did:". Before the
        // delayed init has run, it gives "NoInitDelay".
        return if (hasInitDelay) {
            val did = DeviceUtil.getDeviceId() ?: ""
            "did:$did"
        } else "NoInitDelay"
    }
}
