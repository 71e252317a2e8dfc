/*
 * Reports whether an installed package carries the system flag, meaning it was installed as part
 * of the device image.
 */
package com.melrefen.airlines.base.utils

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.zalnolia.hnairlib.common.AppHelper

object AppUtils {

    fun isSystemApp(packageName: String): Boolean {
        if (packageName.isBlank()) {
            return false
        }
        return try {
            val applicationInfo: ApplicationInfo =
                AppHelper.getApplication().packageManager.getApplicationInfo(packageName, 0)
            applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
        } catch (e: PackageManager.NameNotFoundException) {
            // A package that is not installed is reported as not a system app, as is a blank name.
            false
        }
    }
}
