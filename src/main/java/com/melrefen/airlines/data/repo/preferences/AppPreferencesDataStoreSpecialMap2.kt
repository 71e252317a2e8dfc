package com.melrefen.airlines.data.repo.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [Preferences] emission of the wrapped flow to a list of strings.
 */
internal class AppPreferencesDataStoreSpecialMap2(private val flow: Flow<Preferences>) : Flow<List<String>> {
    /**
     * Each collect re-collects the wrapped flow through a new collector, so subscribers share no
     * mapping state.
     */
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        flow.collect(AppPreferencesDataStoreSpecialMap2Collector<Preferences>(collector))
    }
}
