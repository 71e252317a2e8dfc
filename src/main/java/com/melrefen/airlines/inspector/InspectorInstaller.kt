/*
 * Registers activity lifecycle callbacks once per process when the visibility policy allows it.
 * Start and resume are forwarded to the helper's attach logic, and destroy to its release. An
 * activity qualifies when it is alive and is either a FragmentActivity or matches the class-name
 * or process-name check.
 */
package com.melrefen.airlines.inspector

import android.app.Activity
import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.zalnolia.hnairlib.common.DefaultActivityLifecycleCallbacks

internal object InspectorInstaller {
    @Volatile
    private var callbacksInstalled = false

    fun installCallbacks(application: Application) {
        if (!InspectorVisibilityPolicy.isVisibleByDefault() || callbacksInstalled) return
        callbacksInstalled = true
        application.registerActivityLifecycleCallbacks(ActivityCallbacks)
    }

    fun shouldShowEntry(activity: Activity): Boolean {
        if (activity.isFinishing || activity.isDestroyed) return false
        return activity is FragmentActivity ||
            isDcloudClass(activity.javaClass.name) ||
            isCurrentProcessUnimp()
    }

    fun attachEntry(activity: Activity) {
        if (!shouldShowEntry(activity)) return
        InspectorHelper.attachEntry(activity)
    }

    fun onActivityGone(activity: Activity) {
        InspectorHelper.releaseForActivity(activity)
    }

    private object ActivityCallbacks : DefaultActivityLifecycleCallbacks() {
        /**
         * Both start and resume attach; the helper returns early when the button is already in
         * place.
         */
        override fun onActivityStarted(activity: Activity) = attachEntry(activity)
        override fun onActivityResumed(activity: Activity) = attachEntry(activity)
        override fun onActivityDestroyed(activity: Activity) = onActivityGone(activity)
    }
}
