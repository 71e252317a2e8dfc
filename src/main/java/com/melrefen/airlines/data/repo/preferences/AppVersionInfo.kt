/*
 * Holds one app version: name, numeric code and optional environment and area.
 */
package com.melrefen.airlines.data.repo.preferences

data class AppVersionInfo(
    val versionName: String,
    val versionCode: Long,
    val environment: String?,
    val area: String?,
)
