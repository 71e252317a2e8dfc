package com.melrefen.airlines.h5.mpplugin

/**
 * Pairs an SDK version name with its numeric code, and either one may be null.
 */
data class UniAppSdkVersion(
    val name: String?,
    val code: Long?
)
