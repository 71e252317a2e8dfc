/*
 * Builds an update lambda storing HKMacao data as a string under a key named at call time.
 */
package com.melrefen.airlines.data.repo.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal fun saveHKMacaoKeys2(
    hKMacao: String,
    hKMacaoData: String
): suspend (MutablePreferences) -> Unit = {
    it[stringPreferencesKey(hKMacao)] = hKMacaoData
}
