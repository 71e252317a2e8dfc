/*
 * Pairs the resolved version state with the version to record, which resolveAppVersion sets to the
 * current one.
 */
package com.melrefen.airlines.data.repo.preferences

data class AppVersionResolution(
    val state: AppVersionState,
    val recordedVersion: AppVersionInfo,
)
