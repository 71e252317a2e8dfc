/*
 * Collects a flow of flight-list results and mirrors each emission into the shared state held by
 * config: the cached view data, the raw result, the loading indicator, the failure and loading
 * flags, the page error and the top tip. Every emission is dropped once isActiveEpoch rejects the
 * given epoch. Loading resets earlier state unless in retry mode. Error either keeps cached data
 * and shows a tip, or clears data and shows a page error. Success stores the data, and
 * onCompletion only reacts to abnormal termination.
 */
package com.melrefen.airlines.ui.flight.resultmile

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.exception.needsHandling
import com.melrefen.airlines.model.flight.FlightResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import java.util.concurrent.CancellationException

/**
 * 航班列表 Flow 收敛。配置与重试状态由 [FlightResultCollectorConfig] 传入。
 */
suspend fun Flow<Result<FlightResult>>.collectFlightListResult(
    epoch: Long,
    isActiveEpoch: (Long) -> Boolean,
    config: FlightResultCollectorConfig,
) {
    // A normal finish leaves the state from the last emission. On failure or cancellation the
    // loading indicator is always finished, but the flags change only for the active epoch.
    // Cancellation clears the loading flag without marking the full query as failed.
    this@collectFlightListResult.onCompletion { e ->
        if (e != null) {
            config.loadingState.finish()
            if (e !is CancellationException && isActiveEpoch(epoch)) {
                config.fullQueryFailed.value = true
                config.isFullQueryLoading.value = false
            } else if (e is CancellationException && isActiveEpoch(epoch)) {
                config.isFullQueryLoading.value = false
            }
        }
    }.collect { result ->
        // 忽略已失效 epoch 的结果
        if (!isActiveEpoch(epoch)) {
            return@collect
        }
        when (result) {
            is Result.Loading -> {
                // In retry mode the previous list, the fast-success flag, the loading indicator
                // and the top tip are kept, so the screen does not blank while the query reruns.
                if (!config.isRetryMode) {
                    config.viewData.save(config.viewDataKey, null)
                    config.rawFlightResultState?.value = null
                    config.hasFastSuccess.value = false
                }
                if (!config.isRetryMode) {
                    config.loadingState.start()
                }
                config.fullQueryFailed.value = false
                config.isFullQueryLoading.value = true
                config.loadingError.value = null
                if (!config.isRetryMode) {
                    config.topTipState.value = null
                }
            }
            is Result.Error -> {
                // With cached data under viewDataKey, the error becomes a top tip over the
                // existing list. Without cached data, the list is cleared and promptMessage
                // becomes the page error.
                val hasData = config.viewData.hasData(config.viewDataKey)
                if (!hasData) {
                    config.viewData.save(config.viewDataKey, null)
                    config.rawFlightResultState?.value = null
                    config.loadingError.value = result.promptMessage
                    config.topTipState.value = null
                } else {
                    config.loadingError.value = null
                    val error = result.throwable
                    // No tip is set when needsHandling returns true for the throwable. Otherwise
                    // the text falls back from errorMsg to the throwable message to the fixed
                    // retry text.
                    if (error == null || !needsHandling(error)) {
                        config.topTipState.value = result.errorMsg
                            ?: result.throwable?.message
                            ?: "查询失败，点击重试"
                    }
                }
                config.loadingState.finish()
                config.fullQueryFailed.value = true
                config.isFullQueryLoading.value = false
            }
            is Result.Success -> {
                val flightResult = result.data
                // If any itinerary is flagged fast, hasFastSuccess is set and isFullQueryLoading
                // stays true. A result with no fast itinerary ends the full-query loading state.
                val hasFast = flightResult.airItineraries.any { it.isFast }
                config.viewData.save(config.viewDataKey, result.data)
                config.rawFlightResultState?.value = result.data
                config.loadingState.finish()
                config.fullQueryFailed.value = false
                if (hasFast) {
                    config.hasFastSuccess.value = true
                    config.isFullQueryLoading.value = true
                } else {
                    config.isFullQueryLoading.value = false
                }
                config.loadingError.value = null
                config.topTipState.value = null
            }
            else -> { }
        }
    }
}
