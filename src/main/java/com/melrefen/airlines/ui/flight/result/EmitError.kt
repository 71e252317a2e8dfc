/*
 * Emits a throwable wrapped in an InvokeError, so collectors receive the failure as a status, not
 * an exception.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.base.InvokeError
import com.melrefen.airlines.base.InvokeStatus
import kotlinx.coroutines.flow.FlowCollector

private suspend inline fun FlowCollector<InvokeStatus>.emitError(throwable: Throwable) {
  emit(InvokeError(throwable))
}
