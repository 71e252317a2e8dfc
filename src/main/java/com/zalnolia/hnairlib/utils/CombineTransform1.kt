/*
 * Suspend block that takes a downstream collector and runs combineInternal on the held flows. It
 * uses a factory of null-filled arrays and a callback that calls the six-value transform, with
 * that collector as the transform's receiver. The result of transform is not emitted, so the
 * transform must emit through the collector itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalnolia.hnairlib.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

@Suppress("UNCHECKED_CAST")
internal class CombineTransform1(
    private val flows: Array<Flow<Any?>>,
    private val transform: (suspend FlowCollector<Any?>.(
        Any?, Any?, Any?, Any?, Any?, Any?) -> Any?)
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // The transform is written with the collector as its receiver, while
        // CombineTransform1Collect takes the collector as a plain first parameter; Kotlin accepts
        // one function type where the other is expected.
        collector.combineInternal(
            flows,
            CombineTransform1Values(flows),
            CombineTransform1Collect(transform))
    }
}
