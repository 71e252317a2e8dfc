/*
 * Finds the current process name and matches process and class names against fixed substrings and
 * prefixes, which the helper uses to choose window mode.
 */
package com.melrefen.airlines.inspector

import android.app.Application
import android.os.Build
import java.io.File

/**
 * Uses the platform API on Android P and newer; otherwise it reads /proc/self/cmdline and trims
 * control and space characters such as a trailing NUL, returning an empty string if reading fails.
 */
fun currentProcessName(): String {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return Application.getProcessName()
    }
    return try {
        File("/proc/self/cmdline").readText()
            .trim { it.code <= 0 || it.code <= 32 }
    } catch (_: Exception) {
        ""
    }
}

fun isCurrentProcessUnimp(): Boolean =
    isUnimpProcessName(currentProcessName())

fun isDcloudClass(className: String): Boolean =
    className.contains("DCUniMP") ||
        className.startsWith("io.dcloud.feature.sdk.multi.")

fun isUnimpProcessName(processName: String): Boolean =
    processName.contains(":unimp")
