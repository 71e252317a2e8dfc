/*
 * Builds an update lambda saving favorite service keys as one comma-joined string.
 */
package com.melrefen.airlines.data.repo.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Entries must avoid commas, because the reader splits on them; for example, [a, b] is stored as
 * "a,b".
 */
internal fun saveFavoriteServiceKeys2(
    favoriteServiceKeys: List<String>
): suspend (MutablePreferences) -> Unit = {
    it[AppPreferencesDataStore.favoriteServiceKeysKey] =
        favoriteServiceKeys.joinToString(separator = ",")
}
