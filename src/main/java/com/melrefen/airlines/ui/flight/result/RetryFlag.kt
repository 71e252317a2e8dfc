/*
 * Reports whether a throwable is an ApiThrowable with checkedRisk false, and in that case
 * decrements the loading counter once.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.common.ObservableLoadingCounter
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable

private fun retryFlag(loadingState: ObservableLoadingCounter, throwable: Throwable): Boolean {
  return (throwable is ApiThrowable && !throwable.checkedRisk).also {
    if (it) loadingState.decrement()
  }
}
