package com.melrefen.apm

import android.app.Application
import android.content.Context
import android.util.Log
import com.melrefen.apm.case_.DataUploadTimingCase
import com.melrefen.apm.case_.UploadDataCase
import java.util.Timer
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.Interceptor
import xcrash.ICrashCallback
import xcrash.XCrash

/**
 * Entry of the APM SDK: keeps the application context, the common parameters the app provides,
 * the interceptor added to the upload client, starts crash capture (xCrash) and the timed upload of
 * the recorded API calls.
 */
object HnaApm {

    private const val TAG = "HnaApm"

    /** First upload one minute after init, then every five minutes. */
    private const val UPLOAD_DELAY_MS = 60_000L
    private const val UPLOAD_PERIOD_MS = 5 * 60_000L

    /**
     * Background scope for database writes and uploads; one failed job does not cancel the others,
     * and a failure is logged, never thrown into the app.
     */
    @JvmStatic
    val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO +
            CoroutineExceptionHandler { _, t -> Log.w(TAG, "APM job failed: ${t.message}") }
    )

    @Volatile
    private var appContext: Context? = null

    @Volatile
    private var apiInterceptor: Interceptor? = null

    /** Interceptor added to the upload client when that client is first built. */
    val interceptor: Interceptor?
        get() = apiInterceptor

    @Volatile
    private var paramsProvider: (() -> ApmParams)? = null

    @Volatile
    private var latitude: String = ""

    @Volatile
    private var longitude: String = ""

    @Volatile
    internal var xCrashEnabled: Boolean = false
        private set

    private var timer: Timer? = null

    @JvmStatic
    fun context(): Context? = appContext

    /**
     * Keeps the context, starts crash capture and the periodic upload of recorded calls.
     * Calling it again only refreshes the context.
     */
    @JvmStatic
    @Synchronized
    fun init(application: Application) {
        appContext = application.applicationContext
        if (timer != null) return
        initCrash(application)
        timer = Timer("HnaApm-upload", true).also {
            it.schedule(DataUploadTimingCase(), UPLOAD_DELAY_MS, UPLOAD_PERIOD_MS)
        }
    }

    private fun initCrash(application: Application) {
        // Crashes are written as tombstones by xCrash, then parsed and uploaded; if its native part
        // cannot load, crash upload stays off (isXCrashEnabled() is false).
        val callback = ICrashCallback { logPath, emergency ->
            if (logPath != null) {
                UploadDataCase.flowCrashData(logPath, emergency ?: "")
            }
        }
        xCrashEnabled = try {
            XCrash.init(
                application,
                XCrash.InitParameters()
                    .setJavaCallback(callback)
                    .setNativeCallback(callback)
                    .setAnrCallback(callback)
            ) == 0
        } catch (t: Throwable) {
            Log.w(TAG, "xCrash init failed: ${t.message}")
            false
        }
    }

    @JvmStatic
    fun setInterceptor(interceptor: Interceptor?) {
        apiInterceptor = interceptor
    }

    /** The provider is asked again for each upload, so its values are current. */
    @JvmStatic
    fun setParamsProvider(provider: () -> ApmParams) {
        paramsProvider = provider
    }

    @JvmStatic
    fun updateLocation(latitude: String, longitude: String) {
        this.latitude = latitude
        this.longitude = longitude
    }

    /**
     * The common fields of an upload: the provider's parameters with the last known location, or
     * null while no provider is set (before the user has agreed to the privacy terms).
     */
    @JvmStatic
    fun getCommonConf(): ApmParams? {
        val params = try {
            paramsProvider?.invoke()
        } catch (e: Exception) {
            Log.w(TAG, "params provider failed: ${e.message}")
            null
        } ?: return null
        return params.copy(slat = latitude, slng = longitude)
    }

    /** The common fields as the older upload task reads them; same as getCommonConf(). */
    val params: ApmParams?
        get() = getCommonConf()

    /**
     * Common parameters of the app and device, named as they are sent (aname = package name,
     * aver = version name, abuild = version code, atarget = app type, schannel = platform,
     * mchannel = channel, dname = device model, sname = build fingerprint, sver = OS version,
     * did = device id, stime = timestamp, szone = time zone, slang = language,
     * slat/slng = location, hver = current H5 module).
     */
    data class ApmParams(
        val aname: String = "",
        val aver: String = "",
        val abuild: String = "",
        val atarget: String = "",
        val schannel: String = "",
        val mchannel: String = "",
        val dname: String = "",
        val sname: String = "",
        val sver: String = "",
        val did: String = "",
        val stime: String = "",
        val szone: String = "",
        val slang: String = "",
        val slat: String = "",
        val slng: String = "",
        val hver: String = "",
    ) {
        class Builder {
            private var params = ApmParams()

            fun packageName(value: String?) = apply { params = params.copy(aname = value.orEmpty()) }
            fun versionName(value: String?) = apply { params = params.copy(aver = value.orEmpty()) }
            fun versionCode(value: String?) = apply { params = params.copy(abuild = value.orEmpty()) }
            fun appType(value: String?) = apply { params = params.copy(atarget = value.orEmpty()) }
            fun platform(value: String?) = apply { params = params.copy(schannel = value.orEmpty()) }
            fun channel(value: String?) = apply { params = params.copy(mchannel = value.orEmpty()) }
            fun deviceModel(value: String?) = apply { params = params.copy(dname = value.orEmpty()) }
            fun fingerprint(value: String?) = apply { params = params.copy(sname = value.orEmpty()) }
            fun osVersion(value: String?) = apply { params = params.copy(sver = value.orEmpty()) }
            fun deviceId(value: String?) = apply { params = params.copy(did = value.orEmpty()) }
            fun timestamp(value: String?) = apply { params = params.copy(stime = value.orEmpty()) }
            fun timeZone(value: String?) = apply { params = params.copy(szone = value.orEmpty()) }
            fun language(value: String?) = apply { params = params.copy(slang = value.orEmpty()) }
            fun currentModule(value: String?) = apply { params = params.copy(hver = value.orEmpty()) }
            fun build(): ApmParams = params
        }

        companion object {
            @JvmStatic
            fun builder(): Builder = Builder()
        }
    }
}

/** Whether xCrash started, so its tombstones can be parsed and uploaded. */
internal fun isXCrashEnabled(): Boolean = HnaApm.xCrashEnabled
