package com.melrefen.airlines.data.repo.user

import com.melrefen.airlines.data.model.user.UserTag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Parses each emitted user tag JSON into a list of [UserTag]. */
internal class UserTagsFlow(
    private val upstream: Flow<String?>,
    private val source: UserLocalDataSource
) : Flow<List<UserTag>?> {
    override suspend fun collect(collector: FlowCollector<List<UserTag>?>) = upstream.collect {
        // Null reaches the mapper too; upstream waits until each emit returns.
        collector.emit(source.bridgeMapUserTagFrom(it))
    }
}
