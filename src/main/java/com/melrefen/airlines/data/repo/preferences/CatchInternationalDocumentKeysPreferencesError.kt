/*
 * Handles a failure while reading the international document keys: an IOException is turned into
 * one empty Preferences emission, and any other throwable is rethrown.
 */
package com.melrefen.airlines.data.repo.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

import java.io.IOException

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Preferences>.catchInternationalDocumentKeysPreferencesError(e: Throwable) {
    // Only I/O failures are absorbed, and other throwables keep propagating.
    when (e) {
        is IOException -> emit(emptyPreferences())
        else -> throw e
    }
}
