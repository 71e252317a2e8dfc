/*
 * Reads the recent-services string from each preferences emission and forwards it split on commas.
 */
package com.melrefen.airlines.data.repo.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Splits the stored comma-separated recent services and emits them downstream.
 */
internal class AppPreferencesDataStoreSpecialMap3Collector<T>(
    private val collector: FlowCollector<List<String>>,
) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as Preferences
        // A missing key becomes "", which splits into a one-element list holding an empty string,
        // not an empty list.
        val recentServicesString = value[AppPreferencesDataStore.recentServiceKeysKey] ?: ""
        collector.emit(recentServicesString.split(","))
    }
}
