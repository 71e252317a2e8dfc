/*
 * Forwards each Preferences value downstream as the favorite service keys, splitting the stored
 * comma-joined string.
 */
package com.melrefen.airlines.data.repo.preferences

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class AppPreferencesDataStoreSpecialMap2Collector<T>(
    private val collector: FlowCollector<List<String>>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // For example, a stored "a,b" emits [a, b].
        collector.emit((value[AppPreferencesDataStore.favoriteServiceKeysKey] ?: "").split(","))
    }
}
