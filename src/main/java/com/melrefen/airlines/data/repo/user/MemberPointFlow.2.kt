/*
 * Turns each upstream string into a MemberPoint through the data source's bridge method, one
 * emission per upstream value.
 */
package com.melrefen.airlines.data.repo.user

import com.melrefen.airlines.data.model.user.MemberPoint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Parses each emitted member point JSON into a [MemberPoint]. */
internal class MemberPointFlow(
    private val upstream: Flow<String?>,
    private val source: UserLocalDataSource
) : Flow<MemberPoint?> {
    override suspend fun collect(collector: FlowCollector<MemberPoint?>) = upstream.collect {
        // Emit suspends upstream until the downstream collector handles the value.
        collector.emit(source.bridgeMapUserMemberPointFrom(it))
    }
}
