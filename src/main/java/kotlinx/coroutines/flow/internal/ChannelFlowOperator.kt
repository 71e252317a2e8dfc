/*
 * Base class for flow operators that wrap the flow d and emit their output through a subclass's q.
 * collect first tries to run q directly in the collector's coroutine. Only when that is not
 * possible does it fall back to ChannelFlow's channel-based collection, where h gives q a
 * collector that sends into the producer scope. toString puts d in front of the superclass text.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineContextKt
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public abstract class ChannelFlowOperator<S, T>(
    @JvmField public val d: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    override suspend fun collect(collector: FlowCollector<T>) {
        // -3: no channel capacity was requested, so the upstream may be collected without a channel
        if (b == -3) {
            val collectContext = coroutineContext
            val newContext = CoroutineContextKt.d(collectContext, a)
            if (newContext == collectContext)
                // When the context is unchanged, q runs directly with the collector, with no
                // channel and no context switch.
                return q(collector)
            // Same dispatcher: switch the context without dispatching
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                return p(collector, newContext)
            }
        }
        // Every other case, including a different dispatcher, goes through the channel path.
        super.collect(collector)
    }

    override suspend fun h(scope: ProducerScope<T>) {
        // On the channel path, each value q emits is sent into the producer's channel.
        q(SendingCollector(scope))
    }

    public suspend fun p(
        collector: FlowCollector<T>,
        newContext: CoroutineContext
    ) {
        ChannelFlowKt.d(newContext, ChannelFlowKt.a(collector, coroutineContext)) { q(it) }
    }

    override fun toString(): String = "$d -> ${super.toString()}"

    /**
     * Subclasses emit their output into collector here; collect, h and p all call it.
     */
    public abstract suspend fun q(collector: FlowCollector<T>)
}
