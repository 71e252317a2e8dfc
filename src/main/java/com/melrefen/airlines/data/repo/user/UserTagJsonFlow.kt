package com.melrefen.airlines.data.repo.user

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the stored user tag JSON (or null) for every preferences update. */
class UserTagJsonFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) = upstream.collect {
        // An absent key emits null; unrelated preference writes re-emit the same value.
        collector.emit(it[UserLocalDataSource.userTagKey])
    }
}
