/*
 * Reports whether one fixed identity app package is installed, and exposes a fixed install-guide
 * page address for it.
 */
package com.zalnolia.hnairlib.util

import android.content.pm.PackageManager
import com.zalnolia.hnairlib.common.AppHelper

object NetIdentityUtils {
    private const val identityAppPackage = "cn.cyberIdentity.certification"
    val installGuideUrl: String get() = "https://cdnrefresh.ctdidcii.cn/w1/WHClient_H5/Install/InstallGuide.html"
    
    fun isIdentityAppInstalled(): Boolean {
        return try {
            val pm = AppHelper.getApplication().packageManager
            // getPackageInfo throws when the package is absent, so reaching the next line means it
            // is installed; any exception counts as not installed.
            pm.getPackageInfo(identityAppPackage, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: Exception) {
            false
        }
    }
}
