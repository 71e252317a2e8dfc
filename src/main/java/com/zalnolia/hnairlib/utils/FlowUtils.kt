package com.zalnolia.hnairlib.utils

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/**
 * 与 transform 类似，但上游发出新值时会取消上一次尚未完成的转换。
 */
fun <T, R> Flow<T>.transformCancelable(
    transform: suspend FlowCollector<R>.(T) -> Unit
): Flow<R> = channelFlow {
    var job: Job? = null
    collect { value ->
        job?.cancel()
        // Each value gets its own child job and the previous one is cancelled first, so only the
        // latest transform can still send downstream.
        job = launch {
            transform(FlowCollector { this@channelFlow.send(it) }, value)
        }
    }
    // Upstream has completed: the last transform finishes, then the channel closes so the flow completes.
    job?.join()
    close()
    // When the collector stops, the one transform that may still be running is cancelled.
    awaitClose { job?.cancel() }
}
