package com.melrefen.airlines.data.repo.user

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the stored member point JSON (or null) for every preferences update. */
internal class MemberPointJsonFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) = upstream.collect {
        // An absent key emits null; every preferences update re-emits, even if this value is
        // unchanged.
        collector.emit(it[UserLocalDataSource.memberPointJsonKey])
    }
}
