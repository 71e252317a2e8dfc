/*
 * Maps each upstream string to a User through the data source, collecting upstream again for every
 * collector.
 */
package com.melrefen.airlines.data.repo.user

import com.melrefen.airlines.data.model.user.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Parses each emitted user JSON into a [User]. */
class UserFlow(
    private val upstream: Flow<String?>,
    private val source: UserLocalDataSource
) : Flow<User?> {
    override suspend fun collect(collector: FlowCollector<User?>) = upstream.collect {
        // Null results are emitted too, not filtered out.
        collector.emit(source.bridgeMapUserFrom(it))
    }
}
