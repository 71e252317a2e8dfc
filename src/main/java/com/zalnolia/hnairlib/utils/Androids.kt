/*
 * Device and process helpers: detecting the Harmony OS brand by reflection, and finding the
 * current process name to decide whether code runs in the app's main process.
 */
package com.zalnolia.hnairlib.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object Androids {
    @JvmStatic
    fun isHarmonyOs(): Boolean {
        try {
            // Any reflection failure, such as the class being absent, throws and is reported as
            // false. getOsBrand is invoked as a static method, so the receiver argument is
            // ignored.
            val buildExClass = Class.forName("com.huawei.system.BuildEx")
            val osBrand =
                buildExClass.getMethod("getOsBrand").invoke(buildExClass)

            return "harmony" == osBrand
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * 获取当前进程名称
     * @param context application
     * @return 当前进程名
     */
    fun getProcessName(context: Context): String? {
        try {
            val myPid = Process.myPid()
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // runningAppProcesses can be null, which throws here and falls to the catch. Because
            // forEach is inline, the returns inside it leave the whole function.
            activityManager.runningAppProcesses.forEach { procInfo ->
                if (procInfo.pid == myPid) {
                    procInfo.processName?.let {
                        return it
                    }
                    return null
                }
            }
        } catch (e: Exception) {
            // lookup failed, no process name available
        }
        return null
    }

    /**
     * 判断是否主进程
     * @param context application
     * @return 是否主进程
     */
    fun isMainProcess(context: Context): Boolean {
        // When the current name cannot be found, this compares against null, so the result is
        // false for a normally named process.
        return context.applicationInfo.processName == getProcessName(context)
    }
}
