/*
 * Callback run on each round: it calls transform with the collector first, then the values at
 * indices 0 to 5.
 */
package com.zalnolia.hnairlib.utils

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class CombineTransform1Collect(
    private val transform: suspend (FlowCollector<Any?>, Any?, Any?, Any?, Any?, Any?, Any?) -> Any?
) : suspend (FlowCollector<Any?>, Array<Any?>) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Any?>,
        values: Array<Any?>
    ) {
        // Whatever transform returns is thrown away, so only values that transform emits on the
        // collector reach downstream.
        transform(
            collector,
            values[0],
            values[1],
            values[2],
            values[3],
            values[4],
            values[5])
    }
}
