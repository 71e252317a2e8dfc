/*
 * Exposes a nullable source flow as a string flow, collecting the source through a
 * MorePriceTitleCollector around each downstream collector.
 */
package com.melrefen.airlines.ui.flight.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MorePriceTitleFlow<T : Any>(private val source: Flow<T?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(MorePriceTitleCollector(collector))
    }
}
