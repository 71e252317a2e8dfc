/*
 * Cold Flow that runs combineInternal over its flows each time it is collected; the file-level
 * suppression lets this code call that kotlinx.coroutines internal function.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalnolia.hnairlib.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

@Suppress("UNCHECKED_CAST")
internal class Combine4Flow(
    val flows: Array<Flow<Any?>>,
    val transform: suspend (
        Any?, Any?, Any?, Any?,
        Any?, Any?, Any?, Any?,
        Any?, Any?) -> Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Combine5Values sizes each array to flows.size, and Combine4Collect reads ten slots, so
        // fewer than ten flows makes the callback throw.
        collector.combineInternal(
            flows,
            Combine5Values(flows),
            Combine4Collect(transform))
    }
}
