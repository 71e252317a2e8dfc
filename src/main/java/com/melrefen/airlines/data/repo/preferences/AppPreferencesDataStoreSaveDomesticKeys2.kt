/*
 * Builds an update lambda storing domestic data as a string under a key named at call time.
 */
package com.melrefen.airlines.data.repo.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal fun saveDomesticKeys2(
    dynamicKey: String,
    domesticData: String
): suspend (MutablePreferences) -> Unit = {
    it[stringPreferencesKey(dynamicKey)] = domesticData
}
