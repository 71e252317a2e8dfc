/*
 * Callback run on each combine round: it passes the values array to the ten-argument transform and
 * emits the result to the collector, so each round produces one emission.
 */
package com.zalnolia.hnairlib.utils

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class Combine4Collect(
    private val transform: suspend (
            Any?, Any?, Any?, Any?,
            Any?, Any?, Any?, Any?,
            Any?, Any?) -> Any?
) : suspend (FlowCollector<Any?>, Array<Any?>) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Any?>,
        values: Array<Any?>
    ) {
        // Reads only indices 0 to 9, so an array with fewer than ten entries throws here; any
        // entries after index 9 are ignored.
        val it =  transform(
            values[0],
            values[1],
            values[2],
            values[3],
            values[4],
            values[5],
            values[6],
            values[7],
            values[8],
            values[9])
        collector.emit(it)
    }
}
