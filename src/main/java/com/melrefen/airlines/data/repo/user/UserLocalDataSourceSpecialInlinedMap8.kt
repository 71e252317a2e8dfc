/*
 * Turns an untyped upstream flow into a Flow of UserTag lists. Each collection wraps the
 * downstream collector, together with the UserLocalDataSource, in
 * UserLocalDataSourceSpecialInlinedMap82, which converts every upstream value.
 */
package com.melrefen.airlines.data.repo.user

import com.melrefen.airlines.data.model.user.UserTag
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserLocalDataSourceSpecialInlinedMap8(
    val upstream: Flow<Any?>,
    val source: UserLocalDataSource,
) : Flow<List<UserTag>> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<List<UserTag>>) {
        val mapCollector = UserLocalDataSourceSpecialInlinedMap82<Any?>(
            downstream = collector,
            source = source
        )
        // Suspends until upstream completes, and exceptions raised while converting a value
        // propagate out of collect.
        upstream.collect(
            mapCollector
        )
    }
}
