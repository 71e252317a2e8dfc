/*
 * Sets up app-wide services in Android lifecycle order. Construction initializes AppHelper and
 * resets the "AppStart" tracker, and attachBaseContext installs inspector callbacks and records a
 * timing mark. onCreate runs after Hilt has injected the fields; it wires AppInjector and
 * MPInjector, starts the app proxy and records a second mark. The class also acts as Coil's image
 * loader factory. Memory-trim levels go to leak diagnostics, and termination pauses downloads.
 */
package com.zalnolia.melrefen

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.melrefen.airlines.base.utils.TimeTracker
import com.melrefen.airlines.common.HnaAppProxy
import com.melrefen.airlines.common.diagnostics.MemoryLeakDiagnostics
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.init.CoilImageLoader
import com.melrefen.airlines.inspector.InspectorInstaller
import com.melrefen.airlines.mp.MPInjector
import com.zalnolia.hnairlib.common.AppHelper
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
open class MelrefenApplication : Hilt_MelrefenApplication(), ImageLoaderFactory {

    @Inject
    lateinit var hnaAppProxy: HnaAppProxy

    @Inject
    lateinit var memoryLeakDiagnostics: MemoryLeakDiagnostics

    /**
     * The init block runs during construction, before attachBaseContext, so the tracker reset
     * comes before both record calls below.
     */
    init {
        AppHelper.init(this)
        TimeTracker.tracker("AppStart").reset()
    }

    /**
     * Returns the name of the current process, or null when it cannot be found or the lookup
     * throws.
     */
    private fun getCurrentProcessName(): String? {
        var processName: String? = null
        try {
            // API 28 and later expose the name directly; older versions search the running
            // processes for this pid.
            processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                getProcessName()
            } else {
                val pid: Int = android.os.Process.myPid()
                val activityManager: ActivityManager =
                    getSystemService(ACTIVITY_SERVICE) as ActivityManager
                val processInfo: ActivityManager.RunningAppProcessInfo? =
                    activityManager.runningAppProcesses?.find { it.pid == pid }
                processInfo?.processName
            }
        } catch (e: Exception) {
            // ignored, the process name stays unknown
        }
        return processName
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        InspectorInstaller.installCallbacks(this)
        TimeTracker.tracker("AppStart").record("MelrefenApplication.attachBaseContext")
    }

    /**
     * Coil asks the Application for this loader when it builds its app-wide singleton.
     */
    override fun newImageLoader(): ImageLoader {
        return CoilImageLoader.newImageLoader(this)
    }

    override fun onCreate() {
        // super.onCreate() must run first because Hilt injects hnaAppProxy and
        // memoryLeakDiagnostics there, and the lateinit fields would throw if read earlier.
        super.onCreate()
        val timeStamp = System.currentTimeMillis()
        val processName = getCurrentProcessName()
        "timestamp:$timeStamp, processName:$processName"
        InspectorInstaller.installCallbacks(this)
        AppInjector.setAppContext(this)
        MPInjector.attach(this)
        hnaAppProxy.initApp()
        TimeTracker.tracker("AppStart").record("MelrefenApplication.onCreate")
    }

    override fun onLowMemory() {
        super.onLowMemory()
        val timeStamp = System.currentTimeMillis()
        "timestamp:$timeStamp"
    }

    override fun onTerminate() {
        super.onTerminate()
        // The platform calls onTerminate only in emulated environments, so this pause does not run
        // on real devices.
        hnaAppProxy.pauseDownloads()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        val timeStamp = System.currentTimeMillis()
        "timestamp:$timeStamp, level:$level"
        memoryLeakDiagnostics.extendSampleBackoff(level)
    }
}
