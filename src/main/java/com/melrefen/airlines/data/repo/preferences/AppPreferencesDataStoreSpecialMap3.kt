package com.melrefen.airlines.data.repo.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [Preferences] emission of the wrapped flow to the list of recent services.
 */
internal class AppPreferencesDataStoreSpecialMap3(private val flow: Flow<Preferences>) : Flow<List<String>> {
    /**
     * Each collect re-collects the wrapped flow; the collector emits one split list per
     * Preferences value.
     */
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        flow.collect(AppPreferencesDataStoreSpecialMap3Collector<Preferences>(collector))
    }
}
