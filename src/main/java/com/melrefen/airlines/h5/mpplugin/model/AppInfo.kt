/*
 * Holds version, build and platform values plus nested SystemInfo and AuthInfo, each defaulting to
 * data read when an instance is built.
 */
package com.melrefen.airlines.h5.mpplugin.model

import com.melrefen.airlines.utils.AppUitls
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.util.AppUtil

data class AppInfo(
    val version: String? = AppUtil.getVersionName(AppHelper.getApplication().applicationContext),
    val build: String? = AppUitls.getVersionCode().toString(),
    val platform: String? = "AD",
    val common: SystemInfo? = SystemInfo(),
    val auth: AuthInfo? = AuthInfo()
)
