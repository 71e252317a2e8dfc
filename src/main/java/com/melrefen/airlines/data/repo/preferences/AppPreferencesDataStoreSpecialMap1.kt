/*
 * Wraps a Preferences flow as a Boolean flow, passing each emission to a collector that reads
 * firstUseWepayKey.
 */
package com.melrefen.airlines.data.repo.preferences

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 从 Preferences 读取 firstUseWepay，缺省为 false
 */
class AppPreferencesDataStoreSpecialMap1(
    private val flow: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call wraps its own collector.
        flow.collect(AppPreferencesDataStoreSpecialMap1Collector<Preferences>(collector))
    }
}
