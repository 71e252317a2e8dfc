/*
 * Describes the first, previous and current installed versions, and whether the current one
 * differs from the last recorded.
 */
package com.melrefen.airlines.data.repo.preferences

data class AppVersionState(
    val firstInstalledVersion: AppVersionInfo,
    val previousInstalledVersion: AppVersionInfo?,
    val currentVersion: AppVersionInfo,
    val hasVersionChanged: Boolean,
)
