/*
 * Builds an update lambda saving recent service keys as one comma-joined string.
 */
package com.melrefen.airlines.data.repo.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Order is kept, so [a, b] is stored as "a,b".
 */
internal fun saveRecentServiceKeys2(
    recentServiceKeys: List<String>
): suspend (MutablePreferences) -> Unit = {
    it[AppPreferencesDataStore.recentServiceKeysKey] =
        recentServiceKeys.joinToString(separator = ",")
}
