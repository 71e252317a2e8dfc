/*
 * Finds the current process's name by matching its pid against the running app processes.
 */
package com.melrefen.airlines.common.risk

import android.app.ActivityManager
import android.content.Context
import android.os.Process

internal fun Context.getCurrentProcessName(): String {
    return queryProcessName()
}

/**
 * 获取当前进程名称
 */
internal fun Context.queryProcessName(): String {
    try {
        val pid = Process.myPid()
        (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
            ?.forEach {
                if (it.pid == pid) {
                    return it.processName
                }
            }
    } catch (ignored: Exception) {
    }
    // Empty when no entry matches, the list is null, or the lookup throws.
    return ""
}
