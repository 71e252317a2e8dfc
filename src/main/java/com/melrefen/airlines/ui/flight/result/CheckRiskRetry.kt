/*
 * Passes a status to a flow collector, but rethrows an InvokeError's ApiThrowable when checkedRisk
 * is false, so the flow fails instead of emitting.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.base.InvokeError
import com.melrefen.airlines.base.InvokeStatus
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import kotlinx.coroutines.flow.FlowCollector

private suspend inline fun FlowCollector<InvokeStatus>.checkRiskRetry(status: InvokeStatus) {
  when (status) {
    is InvokeError -> {
      if (status.throwable is ApiThrowable && !(status.throwable as ApiThrowable).checkedRisk) {
        throw status.throwable
      }
    }
    else -> {}
  }
  emit(status)
}
