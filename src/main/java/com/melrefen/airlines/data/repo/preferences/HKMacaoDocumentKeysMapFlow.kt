/*
 * Adapts a preferences flow into a string flow, where each source snapshot becomes the Hong Kong
 * and Macao keys string for one suffix.
 */
package com.melrefen.airlines.data.repo.preferences

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HKMacaoDocumentKeysMapFlow(
    private val source: Flow<Preferences>,
    private val suffix: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call builds its own mapping collector and collects the source again, so
        // separate collectors share no state.
        source.collect(HKMacaoDocumentKeysMapCollector(collector, suffix))
    }
}
