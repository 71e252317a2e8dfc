/*
 * Turns each preferences snapshot into the string stored under a key built from a fixed prefix
 * plus the suffix, and passes it to the wrapped collector.
 */
package com.melrefen.airlines.data.repo.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

internal class InternationalDocumentKeysMapCollector(
    private val collector: FlowCollector<String>,
    private val suffix: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key gives an empty string, so each snapshot still emits; with suffix "a1", for
        // example, the lookup key is key_international_documents_a1.
        val keys =
            value[stringPreferencesKey("key_international_documents_$suffix")] ?: ""
        collector.emit(keys)
    }
}
