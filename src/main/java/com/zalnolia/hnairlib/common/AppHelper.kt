/*
 * Holds process-wide app state: init stores the Application and registers a ForegroundDetector
 * whose stop callback clears isForeground once no activity is started. application, getContext and
 * getApplication throw UninitializedPropertyAccessException until init runs, and getProvidedValue
 * throws likewise until valueProvider is assigned.
 */
package com.zalnolia.hnairlib.common

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Process

object AppHelper {

    /** Set by [init]; Java callers read it through the static getApplication(). */
    @JvmStatic
    lateinit var application: Application
        private set

    /** The call form Kotlin callers use; the same Application as [application]. */
    @JvmName("requireApplication")
    fun getApplication(): Application = application

    @JvmStatic
    fun getContext(): Context = application

    lateinit var valueProvider: () -> String

    @JvmField
    var isForeground = false

    @JvmStatic
    fun killApp() {
        try {
            Process.killProcess(Process.myPid())
            System.exit(0)
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun init(context: Context) {
        // A context that is not an Application is swapped for its applicationContext, so no
        // Activity is kept here.
        application = if (context is Application) context else context.applicationContext as Application
        object : ForegroundDetector(application) {
            override fun onActivityStopped(activity: Activity) {
                super.onActivityStopped(activity)
                // Runs after super has decremented the count, so it sees the state after this
                // stop.
                if (isBackground()) {
                    isForeground = false
                }
            }
        }
    }

    @JvmStatic
    fun getProvidedValue(): String {
        return valueProvider.invoke()
    }
}
