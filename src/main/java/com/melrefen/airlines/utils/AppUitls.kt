package com.melrefen.airlines.utils

import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.util.AppUtil

/**
 * The app's build numbers as the request envelope ("abuild"), the APM set-up, the H5 pages and the
 * developer info panel report them: the BUILD_CODE the manifest carries.
 */
object AppUitls {

    /** The BUILD_CODE meta-data of the manifest (-1 when it is missing or not a number). */
    @JvmStatic
    fun getVersionCode(): Int = AppUtil.getBuildCode(AppHelper.getApplication())

    /** The build number sent as "abuild" in every request's common block; the same version code. */
    @JvmStatic
    fun getAppBuild(): Int = getVersionCode()

    /** The build shown beside the version name in the developer info panel. */
    @JvmStatic
    fun getBuildInfo(): String = getVersionCode().toString()
}
