/*
 * Collects the flow to its end while holding the counter incremented; onCompletion decrements it
 * on normal end, error or cancellation alike.
 */
package com.melrefen.airlines.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

suspend fun <T> Flow<T>.collectInto(counter: ObservableLoadingCounter) = onStart { counter.increment() }
  .onCompletion { counter.decrement() }
  .collect()
