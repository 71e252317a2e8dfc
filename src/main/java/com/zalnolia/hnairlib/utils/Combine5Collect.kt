/*
 * Callback run on each combine round: it passes eleven slots of the values array to the transform
 * and emits the one result to the collector.
 */
package com.zalnolia.hnairlib.utils

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class Combine5Collect(
    private val transform: suspend (
            Any?, Any?, Any?, Any?,
            Any?, Any?, Any?, Any?,
            Any?, Any?, Any?
    ) -> Any?
) : suspend (FlowCollector<Any?>, Array<Any?>) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Any?>,
        values: Array<Any?>
    ) {
        // Reads indices 0 to 10, so the array must hold at least eleven entries; any entries after
        // index 10 are never passed on.
        val it = transform(
            values[0],
            values[1],
            values[2],
            values[3],
            values[4],
            values[5],
            values[6],
            values[7],
            values[8],
            values[9],
            values[10]
        )
        collector.emit(it)
    }
}
