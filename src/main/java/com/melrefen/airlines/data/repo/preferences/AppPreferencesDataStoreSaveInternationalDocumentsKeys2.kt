/*
 * Builds an update lambda storing international documents data under a caller-named string key,
 * overwriting any earlier value.
 */
package com.melrefen.airlines.data.repo.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal fun saveInternationalDocumentsKeys2(
    internationalDocuments: String,
    internationalDocumentsData: String
): suspend (MutablePreferences) -> Unit = {
    it[stringPreferencesKey(internationalDocuments)] = internationalDocumentsData
}
