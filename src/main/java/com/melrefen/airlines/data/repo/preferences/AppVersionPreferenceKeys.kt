/*
 * Bundles the preference keys under which each of the four AppVersionInfo fields is stored.
 */
package com.melrefen.airlines.data.repo.preferences

import androidx.datastore.preferences.core.Preferences

internal data class AppVersionPreferenceKeys(
    val versionNameKey: Preferences.Key<String>,
    val versionCodeKey: Preferences.Key<Long>,
    val environmentKey: Preferences.Key<String>,
    val areaKey: Preferences.Key<String>,
)
