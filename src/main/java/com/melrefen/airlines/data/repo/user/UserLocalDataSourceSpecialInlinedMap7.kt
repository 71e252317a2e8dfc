/*
 * Adapts an untyped upstream flow into a Flow of String by collecting upstream through a
 * UserLocalDataSourceSpecialInlinedMap72 built around the downstream collector.
 */
package com.melrefen.airlines.data.repo.user

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserLocalDataSourceSpecialInlinedMap7(
    val upstream: Flow<Any?>,
) : Flow<String> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<String>) {
        val mapCollector =
            UserLocalDataSourceSpecialInlinedMap72(collector)
        // Each collect call starts a fresh upstream collection and suspends until it ends.
        upstream.collect(
            mapCollector
        )
    }
}
