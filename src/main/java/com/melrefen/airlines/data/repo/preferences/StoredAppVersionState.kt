/*
 * Stored version history passed to resolveAppVersion; a null field means no value is available.
 */
package com.melrefen.airlines.data.repo.preferences

data class StoredAppVersionState(
    val firstInstalledVersion: AppVersionInfo?,
    val previousInstalledVersion: AppVersionInfo?,
    val recordedVersion: AppVersionInfo?,
)
