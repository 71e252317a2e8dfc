/*
 * Tracks whether any activity is started by counting onActivityStarted and onActivityStopped
 * calls, and registers itself with the Application when constructed. Listeners get onForeground
 * with the activity when the count goes from 0 to 1, and onBackground when it returns to 0. An
 * exception from one listener is swallowed so later listeners still run. Each construction
 * replaces the companion instance.
 */
package com.zalnolia.hnairlib.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 前后台检测的基础监听器
 */
open class ForegroundDetector(application: Application) : DefaultActivityLifecycleCallbacks() {
    companion object {
        /**
         * lateinit, so reading it before any detector is built throws.
         */
        lateinit var instance: ForegroundDetector
    }

    /**
     * 前后台监听器
     */
    interface Listener {
        /**
         * 应用切换到前台
         *
         * @param activity 当前可见的Activity
         */
        fun onForeground(activity: Activity)

        /**
         * 应用切换到后台
         */
        fun onBackground()
    }

    /**
     * Copy-on-write, so an addListener call during a notification loop does not disturb the
     * iteration.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()
    private var startedCount = 0 // 记录已启动的Activity数
    private var lastStopTime: Long = 0 // 最后一个Activity停止时的时间戳
    private var isBackground = true // 前后台状态变量

    init {
        instance = this
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * 增加前后台监听
     */
    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun isBackground(): Boolean {
        return startedCount == 0
    }

    fun isForeground(): Boolean {
        return startedCount > 0
    }

    // Activity 生命周期回调
    override fun onActivityStarted(activity: Activity) {
        // Pre-increment tests the new count: A starts (1, notify), B starts (2), A stops (1), B
        // stops (0, onBackground).
        if (++startedCount == 1) { // 当前第一个Activity进入可见状态
            val timeDiff = SystemClock.elapsedRealtime() - lastStopTime
            if (timeDiff < 200) { // 如果距离最后一个Activity停止时间很近
                isBackground = false
            }
            for (listener in listeners) {
                try {
                    listener.onForeground(activity)
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedCount == 0) { // 没有可见的Activity了
            lastStopTime = SystemClock.elapsedRealtime() // 记录当前时间
            isBackground = true // 设置后台状态
            for (listener in listeners) {
                try {
                    listener.onBackground()
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

}
