/*
 * Forwards each Preferences value downstream as the firstUseWepayKey flag, emitting false when the
 * key is unset.
 */
package com.melrefen.airlines.data.repo.preferences

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class AppPreferencesDataStoreSpecialMap1Collector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[AppPreferencesDataStore.firstUseWepayKey] ?: false)
    }
}
