/*
 * Flow extension: a non-cancellation upstream error becomes one final empty list, then the flow
 * completes normally.
 */
package com.melrefen.airlines.ui.airport

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * 将上游失败降级为空列表。
 * 协程取消须向上传播，否则会破坏协作式取消语义。
 */
internal fun <T> Flow<List<T>>.degradeToEmptyOnFailure(): Flow<List<T>> = catch { cause ->
    if (cause is CancellationException) throw cause
    emit(emptyList())
}
