package com.melrefen.airlines.data.repo.user

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the stored user JSON (or null) for every preferences update. */
class UserJsonFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    /**
     * Emits on every preferences update, even unchanged ones; an absent key gives null.
     */
    override suspend fun collect(collector: FlowCollector<String?>) = upstream.collect {
        collector.emit(it[UserLocalDataSource.userJsonKey])
    }
}
