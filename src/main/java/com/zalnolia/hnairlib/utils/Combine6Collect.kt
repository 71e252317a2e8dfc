/*
 * Callback run on each combine round: it passes fourteen values to the transform and emits the
 * result, giving one emission per round.
 */
package com.zalnolia.hnairlib.utils

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class Combine6Collect(
    private val transform: suspend (
            Any?, Any?, Any?, Any?,
            Any?, Any?, Any?, Any?,
            Any?, Any?, Any?, Any?,
            Any?, Any?) -> Any?
) : suspend (FlowCollector<Any?>, Array<Any?>) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Any?>,
        values: Array<Any?>
    ) {
        // Reads indices 0 to 13, so an array built for fewer than fourteen flows throws here, and
        // slots after index 13 are never passed on.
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
            values[9],
            values[10],
            values[11],
            values[12],
            values[13])
        collector.emit(it)
    }
}
