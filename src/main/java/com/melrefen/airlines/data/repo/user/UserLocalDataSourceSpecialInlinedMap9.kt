/*
 * Adapts an untyped upstream flow into a Flow of nullable String, routing each value through
 * UserLocalDataSourceSpecialInlinedMap92, which emits the user's type.
 */
package com.melrefen.airlines.data.repo.user

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserLocalDataSourceSpecialInlinedMap9(
    val upstream: Flow<Any?>,
) : Flow<String?> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<String?>) {
        val mapCollector =
            UserLocalDataSourceSpecialInlinedMap92<Any?>(collector)
        // Every upstream value yields exactly one downstream emission.
        upstream.collect(
            mapCollector
        )
    }
}
