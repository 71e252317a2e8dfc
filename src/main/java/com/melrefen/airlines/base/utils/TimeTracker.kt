/*
 * Keeps named elapsed-time trackers, one per key, and clears all of them the first time an
 * activity is created, started or resumed after the app goes to the background. The init block
 * wires up a ForegroundDetector listener that raises needsReset and lifecycle callbacks that
 * consume it, and it runs on the first access to TimeTracker. Each DefalutTracker measures with
 * SystemClock.elapsedRealtime against its last reset and its per-name marks.
 */
package com.melrefen.airlines.base.utils

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.common.DefaultActivityLifecycleCallbacks
import com.zalnolia.hnairlib.common.ForegroundDetector

object TimeTracker {
    var needsReset: Boolean = false
    private val trackers = mutableMapOf<String, Tracker>()

    init {
        ForegroundDetector.instance.addListener(object : ForegroundDetector.Listener {
            override fun onForeground(activity: Activity) {
            }

            override fun onBackground() {
                needsReset = true
            }
        })
        AppHelper.application.registerActivityLifecycleCallbacks(object : DefaultActivityLifecycleCallbacks() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                resetIfNeeded()
            }

            override fun onActivityStarted(activity: Activity) {
                resetIfNeeded()
            }

            override fun onActivityResumed(activity: Activity) {
                resetIfNeeded()
            }
        })
    }

    @JvmStatic
    fun tracker(key: String): Tracker {
        // Creates a DefalutTracker the first time a key is requested and returns the same instance
        // afterwards.
        var tracker = trackers[key]
        if (tracker == null) {
            tracker = DefalutTracker(key)
            trackers[key] = tracker
        }
        return tracker
    }

    private fun resetIfNeeded() {
        if (needsReset) {
            // The flag is cleared before resetting, so several lifecycle callbacks in a row cause
            // only one reset.
            needsReset = false
            for ((key, value) in trackers) {
                value.reset()
            }
        }
    }

    interface Tracker {
        fun record(name: String)
        fun mark(name: String)
        fun reset()
    }

    /**
     * Tracker whose methods do nothing.
     */
    class EmptyTracker : Tracker {
        override fun record(name: String) {
        }

        override fun mark(name: String) {
        }

        override fun reset() {
        }
    }

    class DefalutTracker(private var key: String) : Tracker {
        private val totals = mutableMapOf<String, Long>()
        private val marks = mutableMapOf<String, Long>()
        private val sinceMark = mutableMapOf<String, Long>()
        private var resetTime = 0L

        override fun record(name: String) {
            val now = SystemClock.elapsedRealtime()
            // Without a mark for name, the interval falls back to the last reset: a reset at 1000,
            // a mark at 1500 and a record at 1800 give sinceMark 300 and totals 800.
            val mark = marks[name] ?: resetTime
            sinceMark[name] = now - mark
            totals[name] = now - resetTime
        }

        override fun mark(name: String) {
            marks[name] = SystemClock.elapsedRealtime()
        }

        private fun clearValues() {
            totals.clear()
            marks.clear()
            sinceMark.clear()
        }

        override fun reset() {
            clearValues()
            resetTime = SystemClock.elapsedRealtime()
        }
    }
}
