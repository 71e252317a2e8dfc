package com.melrefen.airlines.data.repo.user

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** Forwards the stored show-tag value (or null) of each preferences update. */
class ShowTagCollector(private val collector: FlowCollector<String?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Suspends the sender until downstream handles it; an absent key forwards null.
        collector.emit(value[UserLocalDataSource.showTagKey])
    }
}
